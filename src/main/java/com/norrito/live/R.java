package com.norrito.live;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 2131099681;
    public static int ic_launcher_background = 2131099766;
    public static int purple_200 = 2131100603;
    public static int purple_500 = 2131100604;
    public static int purple_700 = 2131100605;
    public static int teal_200 = 2131100618;
    public static int teal_700 = 2131100619;
    public static int white = 2131100624;

    private color() {}
  }

  public static final class style {
    public static int Theme_NorritoLive = 2131952275;

    private style() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689472;
    public static int ic_launcher_foreground = 2131689473;
    public static int ic_launcher_round = 2131689474;
    public static int myicon = 2131689475;
    public static int myicon_background = 2131689476;
    public static int myicon_foreground = 2131689477;
    public static int myicon_round = 2131689478;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 2131886108;

    private string() {}
  }

  public static final class xml {
    public static int backup_rules = 2132082688;
    public static int data_extraction_rules = 2132082689;

    private xml() {}
  }
}
