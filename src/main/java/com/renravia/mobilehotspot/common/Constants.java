package com.renravia.mobilehotspot.common;

/**
 * Keys for stored preferences and intent extras or actions. The string values, not the field
 * names, are what gets persisted, so changing a value orphans data already saved under the old
 * key.
 */
public class Constants {
    /**
     * Fields without final can be reassigned at runtime, and every reader would then use the new
     * key.
     */
    public static String IDLE_SWITCH = "idle_switch";

    /**
     * These action strings must match exactly wherever the foreground service checks the incoming
     * action.
     */
    public static String ACTION_STARTFOREGROUND_ACTION = "action.startforeground_action";
    public static String ACTION_STOPFOREGROUND_ACTION = "action.stopforeground_action";

    public static final String ON_BACK_PRESSED = "onBackPressed";

    /**
     * The stored key is "taskDurumu", not the field name.
     */
    public static String TASK_STATE = "taskDurumu";

    //set bazı koşullar için
    public static String SET_SWITCH_TURN_ON = "set_switch_turn_on";

    //Reklam için geri tuşu kontolü
    public static final String HOTSPOT_ON_ACTIVITY_ON_BACK_PRESSED = "hotspot_on_activity_on_back_pressed";

    public static final String SPLASH_SCREEN = "splash_screen";

    //Timer
    public static String TIMER_END_TIME = "endTime";
    /**
     * The stored key is "millisLeft", spelled differently from the field name.
     */
    public static String TIMER_MILIS_LEFT = "millisLeft";
    public static String TIMER_TIMER_RUNNING = "timerRunning";

    //Viewpager geçiş sayısı
    public static final String AD_COUNTER = "adCounter";

    //App OPEN ADS
    public static final String APP_OPEN_ADS_SHOWED = "appOpenAdsShowed";

    //interstitial ADS
    public static final String IS_INTERSTITIAL_ADS_SHOW = "isInterstitialAdsShow";

    //rate dialog show
    public static final String IS_RATE_DIALOG_SHOW = "isRateDialogShow";
    public static final String IS_APP_OPEN_ADS_SHOW = "isAppOpenAdsShow";

    //Genaral On Create Interstertitial
    public static final String GENERAL_ON_CREATE_INSTERTITIAL = "genaralOnCreateInstertitial";

    /**
     * This is a separate key from IS_RATE_DIALOG_SHOW, so a value saved under the older key is not
     * read through this one.
     */
    public static String isRateDialogShowNew = "isRateDialogShowNew";

    //Hotspot şifre ssid remoteConfig
    public static String PREFS_KEY = "com.renravia.mobilehotspot";
    public static String PREFS_SSID = "ssid";
    public static String PREFS_PASSWORD = "password";
    public static String PREFS_SECURITY = "security";
    /**
     * The misspelled value "relection_status" is the persisted key and must stay as written to
     * keep reading saved data.
     */
    public static String PREFS_REFLECT_STATUS = "relection_status";

    public static String SAVE_TIMER_VALUE="save_timer_value";

    //hotspot on/off alarm
    public static String HOTSPOT_ON_MINUTE = "time_picker_hotspot_on_minute";
    public static String HOTSPOT_ON_HOUR = "time_picker_hotspot_on_hour";
    public static String HOTSPOT_ON_ALARM="hotspot_on_alarm";

    public static String HOTSPOT_OFF_MINUTE = "time_picker_hotspot_off_minute";
    public static String HOTSPOT_OFF_HOUR = "time_picker_hotspot_off_hour";
    public static String HOTSPOT_OFF_ALARM ="hotspot_off_alarm";

    //Alarm Set or Stop checked values
    public static String SWITCH_HOTSPOT_ON="switch_hotspot_on";
    public static String SWITCH_HOTSPOT_OFF="switch_hotspot_off";

    //Alarm
    public static String ALARM_NOT_SET = "alarm_not_set";

    //Uyarı Textları
    public static String DATALIMIT_TEXT_LIMIT="datalimit_text_limit";

    //Switch Hotspot dinleme için
    public static String SWITCH_STATE="state";

    //Bildirimleri kapat
    public static final String WIDGET_REQUESTS_OFF="mobilehotspot.WIDGET_REQUESTS_OFF";

    //Pay Wall show
    public static String PAYWALL_SHOWN="paywallshown";

    //Subs - Remove Ads
    public static String SUBSCRIPTION_STATE="subscription_state";
    /**
     * Stored under "show_ads" even though the field is named REMOVE_ADS. Readers decide what true
     * means.
     */
    public static String REMOVE_ADS="show_ads";

    //Add data limit
    public static String SAVE_DATA_LIMIT_VALUE="save_data_limit_value";

    //Güvenlik Uygulama Yönetimi
    public static String DATALIMIT_DATA_VALUE = "datalimit_data_value";
    public static String DATALIMIT_START_DATA_INCOMING_VALUE = "datalimit_start_data_incoming_value";
    public static String DATALIMIT_SWITCH_STATE = "datalimit_switch_state";
    /**
     * The value says "repeat" while the name says "report". The value is the persisted key.
     */
    public static String DATALIMIT_REPORT_AND_CLOSE = "datalimit_repeat_and_close";
    public static String DATALIMIT_TEXT = "datalimit_text";
    public static String DATALIMIT_SABIT_DATA = "datalimit_sabit_data"; //güvenlik widget datalimit uygulama durdurup baslat
    public static String DATALIMIT_FLAG = "datalimit_flag"; //güvenlik widget datalimit uygulama durdurup baslat

    //Güvenlik Uygulama Yönetimi Sethotspot dailog
    public static String DATALIMIT_REPORT_AND_CLOSE_CASE = "datalimit_report_and_close_case";
    public static String DATALIMIT_CUSTOM_DATA_CASE = "datalimit_custom_data";
    public static String DATALIMIT_START_DATA_INCOMING_CASE = "datalimit_start_data_incoming_case";

    public static String TURN_OFF_SWITCH = "turn.off.switch";

    //Battery Limit Constants
    public static String SAVE_BATTERY_LIMIT_VALUE = "save_battery_limit_value";

    //Can Daily Push Notification
    public static String USERCONSENTED = "UserConsented";

}
