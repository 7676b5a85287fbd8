/*
 * Defines the Hilt component tree. SingletonC is the root, with ActivityRetainedC and ServiceC as
 * its children. ActivityC and ViewModelC sit under ActivityRetainedC, FragmentC and ViewC under
 * ActivityC, and ViewWithFragmentC under FragmentC. Each parent gets its child through a small
 * builder module: the module lists the child under subcomponents and binds the child's Builder to
 * the matching Hilt builder interface, which the component managers request through the
 * entry-point interfaces each component implements. AppModule's bindings live in SingletonC. The
 * five view models' key modules go in ActivityRetainedC, while their binds modules go in
 * ViewModelC.
 */
package com.norrito.live;

import com.norrito.live.di.AppModule;
import com.norrito.live.presentation.ui.payment.PaymentViewModel_HiltModules;
import com.norrito.live.presentation.ui.screens.HomeViewModel_HiltModules;
import com.norrito.live.presentation.ui.screens.PaywallViewModel_HiltModules;
import com.norrito.live.presentation.ui.screens.PlayerViewModel_HiltModules;
import com.norrito.live.presentation.ui.screens.ProfileViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class NorritoLiveApp_HiltComponents {
  /**
   * The class only serves as a namespace for the nested types, and the private constructor keeps
   * it from being instantiated from outside.
   */
  private NorritoLiveApp_HiltComponents() {
  }

  /**
   * Listing ServiceC under subcomponents makes it a child of whatever component installs this
   * module, which here is SingletonC.
   */
  @Module(
      subcomponents = NorritoLiveApp_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(NorritoLiveApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, so each request for ActivityRetainedComponentBuilder yields a builder
   * for a fresh ActivityRetainedC under the root.
   */
  @Module(
      subcomponents = NorritoLiveApp_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        NorritoLiveApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which makes ActivityC a child that can see the retained-scope
   * bindings, including the view-model key modules.
   */
  @Module(
      subcomponents = NorritoLiveApp_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(NorritoLiveApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC. View models can
   * reach retained-scope and singleton bindings, but not bindings declared only in ActivityC.
   */
  @Module(
      subcomponents = NorritoLiveApp_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(NorritoLiveApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so ViewC inherits the activity, retained and singleton bindings.
   */
  @Module(
      subcomponents = NorritoLiveApp_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(NorritoLiveApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, which places FragmentC under the activity so it can reach the
   * activity's bindings.
   */
  @Module(
      subcomponents = NorritoLiveApp_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(NorritoLiveApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, which places ViewWithFragmentC one level deeper than ViewC, so it also
   * sees fragment bindings.
   */
  @Module(
      subcomponents = NorritoLiveApp_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        NorritoLiveApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NorritoLiveApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          NorritoLiveApp_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements NorritoLiveApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          NorritoLiveApp_HiltComponents.ActivityCBuilderModule.class,
          NorritoLiveApp_HiltComponents.ViewModelCBuilderModule.class,
          PaymentViewModel_HiltModules.KeyModule.class,
          PaywallViewModel_HiltModules.KeyModule.class,
          PlayerViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // This Builder is what ActivityRetainedCBuilderModule binds. Extending
    // ActivityRetainedComponentBuilder gives it the methods Hilt's retained-component manager
    // calls.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Per-activity component. Because it implements MainActivity_GeneratedInjector, MainActivity's
   * fields are filled here. It also exposes the default view-model factory entry points and the
   * builders for fragment and view children. It carries no scope annotation.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          NorritoLiveApp_HiltComponents.FragmentCBuilderModule.class,
          NorritoLiveApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // This is the builder that ActivityCBuilderModule binds to ActivityComponentBuilder, and it is
    // reached through ActivityComponentBuilderEntryPoint on ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * The BindsModules contribute each view model's binding, which HiltViewModelFactory looks up
   * through ViewModelFactoriesEntryPoint.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          PaymentViewModel_HiltModules.BindsModule.class,
          PaywallViewModel_HiltModules.BindsModule.class,
          PlayerViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // This is the builder that ViewModelCBuilderModule exposes as ViewModelComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules of its own, so it only inherits what ActivityC and its ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Its only module adds ViewWithFragmentC beneath it. It also exposes the fragment-level default
   * view-model factory entry point.
   */
  @Subcomponent(
      modules = NorritoLiveApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A leaf with no modules, reached only through FragmentC's builder module, so it inherits the
   * fragment, activity, retained and singleton bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A child of SingletonC via ServiceCBuilderModule. With no modules, it sees only singleton-level
   * bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }
}
