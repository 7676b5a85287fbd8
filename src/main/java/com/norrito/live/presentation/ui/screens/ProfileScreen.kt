/*
 * Shows the device id, the subscription status and expiry, a refresh button, a way to buy a
 * package and, when a link is set, a WhatsApp support button. All four values come from
 * ProfileViewModel flows, so each change recomposes the list. The header content is built from
 * theme colours and whether the subscription is active.
 */
package com.norrito.live.presentation.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun ProfileScreen(onNavigateToPayment: () -> Unit, viewModel: ProfileViewModel = hiltViewModel()) {
    val context = LocalContext.current
    val identity by viewModel.deviceIdentity.collectAsState()
    val subscription by viewModel.subscription.collectAsState()
    val whatsappUrl by viewModel.whatsappUrl.collectAsState()
    val isRefreshing by viewModel.isRefreshing.collectAsState()
    // Built outside the LazyColumn because its theme reads need a composable scope. isPremium is
    // true only for a present, active subscription.
    val header = ProfileScreenItemContent(
        primaryColor = MaterialTheme.colorScheme.primary,
        secondaryColor = MaterialTheme.colorScheme.secondary,
        isPremium = subscription?.isActive == true,
        surfaceColor = MaterialTheme.colorScheme.surface
    )
    LazyColumn(Modifier.fillMaxSize()) {
        item { header.invoke(this) }
        item {
            // The progress bar shows only while the view model reports a refresh in progress.
            if (isRefreshing) LinearProgressIndicator(Modifier.padding(16.dp))
            // A missing identity or status leaves the text after the label empty.
            Text("Device ID: ${identity?.uuid ?: ""}", color = Color.White, modifier = Modifier.padding(16.dp))
            Text("Status: ${subscription?.status ?: ""}", color = Color.White, modifier = Modifier.padding(horizontal = 16.dp))
            subscription?.expiresAt?.let {
                Text("Expires: $it", color = Color.White, modifier = Modifier.padding(horizontal = 16.dp))
            }
            Button(onClick = { viewModel.refresh() }, modifier = Modifier.padding(16.dp)) { Text("Refresh") }
            Button(onClick = onNavigateToPayment, modifier = Modifier.padding(horizontal = 16.dp)) { Text("Nunua Kifurushi") }
            // The button is hidden while the URL is empty. When tapped, the URL is opened through
            // an ACTION_VIEW intent from the current context.
            if (whatsappUrl.isNotEmpty()) {
                TextButton(onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(whatsappUrl))) }) {
                    Text("Msaada WhatsApp")
                }
            }
        }
    }
}
