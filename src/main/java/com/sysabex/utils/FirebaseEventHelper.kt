package com.sysabex.utils

class FirebaseEventHelper {
    /**
     * label is var, so assigning it changes the shared enum constant for every later use of that
     * event type, not just one call. Entries without a fourth argument start with a null label.
     */
    enum class EventType(val eventKey: String, val category: String, val action: String, var label: String? = null) {
        APP_GAME("AppEvent", "Functions", "Login"),
        LOGIN("GAEvent", "Functions", "Login"),
        LOGOUT("GAEvent", "Functions", "Logout"),
        NEWS_READ_START("GAEvent", "Content Analytics", "Haber", "ReadStart"),
        NEWS_READ_COMPLETED("GAEvent", "Content Analytics", "Haber", "ReadCompleted"),
        RSS_READ_START("GAEvent", "Content Analytics", "RSS", "ReadStart"),
        RSS_READ_COMPLETED("GAEvent", "Content Analytics", "RSS", "ReadCompleted"),
        YAANI_READ_START("GAEvent", "Content Analytics", "YaaniNews", "ReadStart"),
        YAANI_READ_COMPLETED("GAEvent", "Content Analytics", "YaaniNews", "ReadCompleted"),
        REPORT_COMMENT("GAEvent", "Functions", "Report Comment"),
        SHARE("GAEvent", "Functions", "Share"),
        VIDEO_START("GAEvent", "Video Analytics", "Start"),
        VIDEO_COMPLETED("GAEvent", "Video Analytics", "Completed"),
        COMMENT("GAEvent", "Functions", "Comment"),
        /**
         * Shares category and action with other clicks only by name; it carries no label until one
         * is assigned at runtime.
         */
        SELECT_CONTENT_PURCHASE("GAEvent", "Enhanced Ecommerce", "Click"),
        SHOW_SUBS("GAEvent", "Functions", "Click", "Üyeliğimi Görüntüle"),
        SHOW_PACKAGE("GAEvent", "Functions", "Click", "Paketi İncele"),
        NEWS_SETTINGS_ENTER("GAEvent", "Functions", "Click", "Haber Ayarları"),
        /**
         * Same label as NEWS_SETTINGS_ENTER; the action is what separates entering from leaving
         * the settings.
         */
        NEWS_SETTINGS_EXIT("GAEvent", "Functions", "Selected Teams", "Haber Ayarları"),
        GAME("GAEvent", "Game Analytics", "Game Play"),
        NEWS_LISTEN_START("GAEvent", "Listen Analytics", "Listen Start"),
        NEWS_LISTEN_COMPLETED("GAEvent", "Listen Analytics", "Listen Completed"),
        PLAYER_INFO("GAEvent", "Functions", "Futbolcu Detay"),
    }
}
