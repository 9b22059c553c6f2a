package no.belvimex.android.backupcontacts;

public final class R {
    public static final class attr {
        public static final int icon=0x7f010000;
    }
    public static final class drawable {
        public static final int background_carbon=0x7f020000;
        public static final int background_disabled=0x7f020001;
        public static final int background_focused=0x7f020002;
        public static final int background_market_focused=0x7f020003;
        public static final int background_market_selected=0x7f020004;
        public static final int background_selected=0x7f020005;
        public static final int background_unselected=0x7f020006;
        public static final int carbon=0x7f020007;
        public static final int close=0x7f020008;
        public static final int deal=0x7f020009;
        public static final int deal0=0x7f02000a;
        public static final int deal1=0x7f02000b;
        public static final int deal2=0x7f02000c;
        public static final int deal3=0x7f02000d;
        public static final int deal4=0x7f02000e;
        public static final int deal5=0x7f02000f;
        public static final int disable=0x7f020010;
        public static final int dollar_ratingbar_full=0x7f020011;
        public static final int dollar_ratingbar_full_empty=0x7f020012;
        public static final int dollar_ratingbar_full_filled=0x7f020013;
        public static final int dollar_selected=0x7f020014;
        public static final int dollar_unselected=0x7f020015;
        public static final int ic_dashboard_dropbox=0x7f020016;
        public static final int ic_dashboard_open=0x7f020017;
        public static final int ic_dashboard_sdcard=0x7f020018;
        public static final int ic_dashboard_send=0x7f020019;
        public static final int ic_dialog_custom=0x7f02001a;
        public static final int ic_dialog_google=0x7f02001b;
        public static final int ic_dialog_outlook=0x7f02001c;
        public static final int ic_market=0x7f02001d;
        public static final int ic_marketplace=0x7f02001e;
        public static final int ic_menu_1=0x7f02001f;
        public static final int ic_menu_2=0x7f020020;
        public static final int ic_menu_market=0x7f020021;
        public static final int icon=0x7f020022;
        public static final int info=0x7f020023;
        public static final int main_button_selector=0x7f020024;
        public static final int market_button_selector=0x7f020025;
        public static final int dalletro_logo=0x7f020026;
        public static final int shadow_bottom=0x7f020027;
        public static final int shadow_top=0x7f020028;
        public static final int text_selector=0x7f020029;
    }
    public static final class id {
        public static final int Connect_db_btn=0x7f0c0011;
        public static final int DialogField_PW=0x7f0c000e;
        public static final int DialogField_UN=0x7f0c000c;
        public static final int Dropbox_Info=0x7f0c000f;
        public static final int Dropboxtitle=0x7f0c000a;
        public static final int InfoView=0x7f0c002b;
        public static final int Info_menu=0x7f0c001f;
        public static final int LinearLayout1=0x7f0c0000;
        public static final int LinearLayout2=0x7f0c0005;
        public static final int Market_title=0x7f0c0020;
        public static final int Open_btn=0x7f0c0018;
        public static final int Password=0x7f0c000d;
        public static final int RelativeLayout1=0x7f0c0010;
        public static final int Restart_application=0x7f0c002e;
        public static final int ScrollView01=0x7f0c0003;
        public static final int Title_holder=0x7f0c0001;
        public static final int Username=0x7f0c000b;
        public static final int accept_btn=0x7f0c0007;
        public static final int ad=0x7f0c001e;
        public static final int appVersion=0x7f0c0002;
        public static final int billing=0x7f0c0036;
        public static final int billing_supported=0x7f0c0030;
        public static final int billing_title=0x7f0c0008;
        public static final int btntextreturn=0x7f0c002f;
        public static final int buy_button=0x7f0c002c;
        public static final int buytext=0x7f0c002d;
        public static final int cancel_db_btn=0x7f0c0012;
        public static final int container=0x7f0c0014;
        public static final int containerLayout=0x7f0c0021;
        public static final int credits=0x7f0c0035;
        public static final int dashboard=0x7f0c0015;
        public static final int decline_btn=0x7f0c0006;
        public static final int dollar_ratingbar=0x7f0c0028;
        public static final int dollar_switcher=0x7f0c0025;
        public static final int info_button=0x7f0c002a;
        public static final int info_text=0x7f0c001b;
        public static final int info_text_view=0x7f0c001c;
        public static final int info_text_view2=0x7f0c001d;
        public static final int linearLayout1=0x7f0c0026;
        public static final int linearLayout2=0x7f0c0022;
        public static final int linearLayout3=0x7f0c0029;
        public static final int linearLayout4=0x7f0c0033;
        public static final int linearLayout5=0x7f0c0031;
        public static final int linearLayout6=0x7f0c0034;
        public static final int moode=0x7f0c0023;
        public static final int noSD=0x7f0c001a;
        public static final int ok_btn=0x7f0c0009;
        public static final int select_deal=0x7f0c0027;
        public static final int settings=0x7f0c0037;
        public static final int textView1=0x7f0c0024;
        public static final int textView4=0x7f0c0032;
        public static final int title1=0x7f0c0013;
        public static final int todb_btn=0x7f0c0017;
        public static final int tomail_btn=0x7f0c0019;
        public static final int tosd_btn=0x7f0c0016;
        public static final int warning_View=0x7f0c0004;
    }
    public static final class styleable {
        public static final int[] IconPreferenceScreen={ 0x7f010000 };
        public static final int IconPreferenceScreen_icon=0;
    }
    public static final class array {
        public static final int csvTypes=0x7f070000;
        public static final int csvValues=0x7f070001;
        public static final int multiOption=0x7f070002;
        public static final int multiValue=0x7f070003;
    }
    public static final class color {
        public static final int background_holo_dark=0x7f080017;
        public static final int background_holo_light=0x7f08000c;
        public static final int black=0x7f080006;
        public static final int black60=0x7f080009;
        public static final int bright_foreground_disabled_holo_dark=0x7f080019;
        public static final int bright_foreground_disabled_holo_light=0x7f08000e;
        public static final int bright_foreground_holo_dark=0x7f080018;
        public static final int bright_foreground_holo_light=0x7f08000d;
        public static final int bright_foreground_inverse_holo_dark=0x7f08001a;
        public static final int bright_foreground_inverse_holo_light=0x7f08000f;
        public static final int dark=0x7f08000a;
        public static final int dark_50=0x7f080004;
        public static final int dark_rock=0x7f080002;
        public static final int dim_foreground_disabled_holo_dark=0x7f08001c;
        public static final int dim_foreground_disabled_holo_light=0x7f080011;
        public static final int dim_foreground_holo_dark=0x7f08001b;
        public static final int dim_foreground_holo_light=0x7f080010;
        public static final int dim_foreground_inverse_disabled_holo_dark=0x7f08001e;
        public static final int dim_foreground_inverse_disabled_holo_light=0x7f080013;
        public static final int dim_foreground_inverse_holo_dark=0x7f08001d;
        public static final int dim_foreground_inverse_holo_light=0x7f080012;
        public static final int green_rock=0x7f080003;
        public static final int grey_rock=0x7f080001;
        public static final int highlighted_text_holo_dark=0x7f080020;
        public static final int highlighted_text_holo_light=0x7f080015;
        public static final int hint_foreground_holo_dark=0x7f08001f;
        public static final int hint_foreground_holo_light=0x7f080014;
        public static final int holo_blue_bright=0x7f08002b;
        public static final int holo_blue_dark=0x7f080025;
        public static final int holo_blue_light=0x7f080022;
        public static final int holo_green_dark=0x7f080026;
        public static final int holo_green_light=0x7f080023;
        public static final int holo_orange_dark=0x7f08002a;
        public static final int holo_orange_light=0x7f080029;
        public static final int holo_purple=0x7f080028;
        public static final int holo_red_dark=0x7f080027;
        public static final int holo_red_light=0x7f080024;
        public static final int link_text_holo_dark=0x7f080021;
        public static final int link_text_holo_light=0x7f080016;
        public static final int red_rock=0x7f080000;
        public static final int transparent=0x7f08000b;
        public static final int white=0x7f080005;
        public static final int white60=0x7f080008;
        public static final int white90=0x7f080007;
    }
    public static final class anim {
        public static final int rotate=0x7f040000;
    }
    public static final class menu {
        public static final int menu=0x7f0b0000;
    }
    public static final class string {
        public static final int accept=0x7f060010;
        public static final int agreement=0x7f060025;
        public static final int app_name=0x7f060001;
        public static final int billing_not_supported_message=0x7f060029;
        public static final int billing_not_supported_title=0x7f060028;
        public static final int buy=0x7f06002b;
        public static final int company=0x7f060004;
        public static final int credits=0x7f060024;
        public static final int credits_label=0x7f060015;
        public static final int credits_shortcut=0x7f060017;
        public static final int credits_title=0x7f060016;
        public static final int csv_google_summary=0x7f060019;
        public static final int csv_outlook_summary=0x7f06001b;
        public static final int csv_simple_summary=0x7f06001d;
        public static final int csv_title_google=0x7f060018;
        public static final int csv_title_outlook=0x7f06001a;
        public static final int csv_title_simple=0x7f06001c;
        public static final int dashboard_button_backup_now=0x7f060005;
        public static final int dashboard_button_look_at=0x7f060007;
        public static final int dashboard_button_send_to=0x7f060008;
        public static final int dashboard_button_upload_to_dropbox=0x7f060006;
        public static final int decline=0x7f060011;
        public static final int defaultfilename=0x7f060020;
        public static final int dropbox=0x7f060023;
        public static final int export_fail=0x7f06000a;
        public static final int export_success=0x7f06000b;
        public static final int hello=0x7f060000;
        public static final int in_app_billing=0x7f060026;
        public static final int info=0x7f06000c;
        public static final int info_button_close_dialog=0x7f060009;
        public static final int items_for_sale=0x7f06002c;
        public static final int mail_send=0x7f06001f;
        public static final int mail_subject=0x7f06001e;
        public static final int market=0x7f060027;
        public static final int menu_options=0x7f06000e;
        public static final int menu_options_with_ad=0x7f06000f;
        public static final int no_text_editor=0x7f060022;
        public static final int price_001=0x7f06002f;
        public static final int price_002=0x7f060030;
        public static final int price_003=0x7f060031;
        public static final int price_004=0x7f060032;
        public static final int price_005=0x7f060033;
        public static final int purchase_information=0x7f06002d;
        public static final int recent_transactions=0x7f06002e;
        public static final int restore_tips=0x7f060021;
        public static final int restoring_transactions=0x7f06002a;
        public static final int settings_label=0x7f060012;
        public static final int settings_shortcut=0x7f060014;
        public static final int settings_title=0x7f060013;
        public static final int titel_1=0x7f060002;
        public static final int titel_2=0x7f060003;
        public static final int warning=0x7f06000d;
    }
    public static final class dimen {
        public static final int actionbar_compat_button_home_width=0x7f090002;
        public static final int actionbar_compat_button_width=0x7f090001;
        public static final int actionbar_compat_height=0x7f090000;
        public static final int drawable_padding=0x7f090008;
        public static final int info_view_height=0x7f090005;
        public static final int standard_button_height=0x7f09000a;
        public static final int standard_button_width=0x7f090009;
        public static final int standard_padding_sides=0x7f090007;
        public static final int standard_padding_top=0x7f090006;
        public static final int textsize_info=0x7f09000d;
        public static final int textsize_large=0x7f09000e;
        public static final int textsize_medium=0x7f09000f;
        public static final int textsize_small=0x7f090010;
        public static final int textsize_title_1=0x7f09000b;
        public static final int textsize_title_2=0x7f09000c;
        public static final int title_large_height=0x7f090003;
        public static final int title_medium_height=0x7f090004;
    }
    public static final class layout {
        public static final int agreement_dialog=0x7f030000;
        public static final int billing_dialog=0x7f030001;
        public static final int credits_dialog=0x7f030002;
        public static final int dropbox_dialog=0x7f030003;
        public static final int main=0x7f030004;
        public static final int market=0x7f030005;
    }
    public static final class style {
        public static final int Theme=0x7f0a0000;
        public static final int Theme_DalleTro=0x7f0a0001;
        public static final int Theme_DalleTro_Dialog=0x7f0a0002;
        public static final int Theme_DalleTro_Preference=0x7f0a0003;
        public static final int button=0x7f0a0005;
        public static final int dollarRatingBar=0x7f0a0004;
        public static final int mainButton=0x7f0a0006;
        public static final int red_edittext=0x7f0a0007;
    }
    public static final class xml {
        public static final int settings=0x7f050000;
    }
}
