/*
 * Lists the known apps. Each constant carries a numeric service id, a ux name and the file name of
 * its mail icon. The constructor sets all three once per constant, and they are read through the
 * getters or the public fields.
 */
package com.sysabex.dssgate.client.model;

public enum AppType {
    HESABIM(100211, "uxr-hesabim", "hesabim_mail.jpg"),
    FIZY(284050, "uxr-fizy", "fizy_mail.jpg"),
    DERGILIK(118846, "uxr-dergilik", "dergilik_mail.jpg"),
    TV(361580, "uxr-tv", "tvplus_mail.jpg"),
    GOLLER_CEPTE(138977, "uxr-gollerCepte", "gollerCepte_mail.jpg"),
    BAS_KONUS(432823, "uxr-basKonus", "basKonus_mail.jpg"),
    ENERJI_KESINTI_TAKIP(438876, "uxr-enerjiKesintiTakip", "enerjiKesintiTakip_mail.jpg"),
    ENERJICELL(418053, "uxr-enerjicell", "enerjicell_mail.jpg"),
    FIZY_MEYDAN(999999, "uxr-fizyMeydan", "fizyMeydan_mail.jpg"),
    MOBIL_ASISTAN(439506, "uxr-mobilAsistan", "mobilAsistan_mail.jpg"),
    KOPILOT(414429, "uxr-kopilot", "kopilot_mail.jpg");

    /**
     * This is an int, while Account.serviceId is a long, so comparing the two widens this value.
     */
    public int serviceId;
    public String uxName;
    public String mailIconName;

    AppType(int serviceId, String uxName, String mailIconName) {
        this.serviceId = serviceId;
        this.uxName = uxName;
        this.mailIconName = mailIconName;
    }

    public String getMailIconName() {
        return mailIconName;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUxName() {
        return uxName;
    }
}
