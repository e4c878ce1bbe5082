/*
 * Mutable holder for one playback report: thirty-one String fields, each with a getter and setter,
 * plus a toString that prints them all. Nothing here parses, checks or derives a value. Times,
 * sizes, speeds, counts, codes and versions are kept as text exactly as set, so any unit or format
 * is up to whoever calls the setters.
 */
package com.vo.yunsdk.sdk0.model;

public class PlayInfo {

    /**
     * Every field starts null; no defaults are filled in.
     */
    private String host;
    private String play_list_id;
    private String session_id;
    private String service_type;
    private String fid;
    /**
     * First, last and current connect and disconnect values are separate Strings, and nothing here
     * keeps them ordered or consistent with each other.
     */
    private String first_connect_time;
    private String last_disconnect_time;
    private String last_connect_time;
    /**
     * size and first_data_size hold text, so sums or comparisons need parsing by the caller, and a
     * non-numeric value would only fail there.
     */
    private String size;
    /**
     * Error codes are text, so an empty String and null remain distinct states.
     */
    private String agent_error_code;
    private String p2p_error_code;
    private String play_url;
    private String first_data_size;
    private String first_data_dl_time;
    private String play_time;
    private String disconnect_time;
    private String connect_time;
    /**
     * play_status and player_status are independent fields; setting one never changes the other.
     */
    private String play_status;
    private String access_3rd_url;
    /**
     * access_3rd_speed and start_play_speed are plain text too, with no unit attached here.
     */
    private String access_3rd_speed;
    private String player_status;
    private String start_play_speed;
    private String sdk_version;
    private String agent_version;
    private String p2pclient_version;
    /**
     * p2pclient_oemid is a String here while ErrorModel keeps oemid as an int, so moving a value
     * between them needs a conversion.
     */
    private String p2pclient_oemid;
    /**
     * reboot_times is a count stored as text, so incrementing it means parsing and formatting
     * outside this class.
     */
    private String reboot_times;
    private String last_start_time;
    private String system_version;
    private String system_mfrs;
    private String app_package;

    /**
     * Getters return the stored reference as is; since String is immutable, a caller cannot change
     * the field through it.
     */
    public String getHost() {
        return host;
    }

    /**
     * Setters accept null and overwrite without checks, so a later call simply replaces the
     * earlier value.
     */
    public void setHost(String host) {
        this.host = host;
    }

    public String getPlay_list_id() {
        return play_list_id;
    }

    public void setPlay_list_id(String play_list_id) {
        this.play_list_id = play_list_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFirst_connect_time() {
        return first_connect_time;
    }

    public void setFirst_connect_time(String first_connect_time) {
        this.first_connect_time = first_connect_time;
    }

    public String getLast_disconnect_time() {
        return last_disconnect_time;
    }

    public void setLast_disconnect_time(String last_disconnect_time) {
        this.last_disconnect_time = last_disconnect_time;
    }

    public String getLast_connect_time() {
        return last_connect_time;
    }

    public void setLast_connect_time(String last_connect_time) {
        this.last_connect_time = last_connect_time;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAgent_error_code() {
        return agent_error_code;
    }

    public void setAgent_error_code(String agent_error_code) {
        this.agent_error_code = agent_error_code;
    }

    public String getP2p_error_code() {
        return p2p_error_code;
    }

    public void setP2p_error_code(String p2p_error_code) {
        this.p2p_error_code = p2p_error_code;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public String getFirst_data_size() {
        return first_data_size;
    }

    public void setFirst_data_size(String first_data_size) {
        this.first_data_size = first_data_size;
    }

    public String getFirst_data_dl_time() {
        return first_data_dl_time;
    }

    public void setFirst_data_dl_time(String first_data_dl_time) {
        this.first_data_dl_time = first_data_dl_time;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getDisconnect_time() {
        return disconnect_time;
    }

    public void setDisconnect_time(String disconnect_time) {
        this.disconnect_time = disconnect_time;
    }

    public String getConnect_time() {
        return connect_time;
    }

    public void setConnect_time(String connect_time) {
        this.connect_time = connect_time;
    }

    public String getPlay_status() {
        return play_status;
    }

    public void setPlay_status(String play_status) {
        this.play_status = play_status;
    }

    public String getAccess_3rd_url() {
        return access_3rd_url;
    }

    public void setAccess_3rd_url(String access_3rd_url) {
        this.access_3rd_url = access_3rd_url;
    }

    public String getAccess_3rd_speed() {
        return access_3rd_speed;
    }

    public void setAccess_3rd_speed(String access_3rd_speed) {
        this.access_3rd_speed = access_3rd_speed;
    }

    public String getPlayer_status() {
        return player_status;
    }

    public void setPlayer_status(String player_status) {
        this.player_status = player_status;
    }

    public String getStart_play_speed() {
        return start_play_speed;
    }

    public void setStart_play_speed(String start_play_speed) {
        this.start_play_speed = start_play_speed;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getAgent_version() {
        return agent_version;
    }

    public void setAgent_version(String agent_version) {
        this.agent_version = agent_version;
    }

    public String getP2pclient_version() {
        return p2pclient_version;
    }

    public void setP2pclient_version(String p2pclient_version) {
        this.p2pclient_version = p2pclient_version;
    }

    public String getP2pclient_oemid() {
        return p2pclient_oemid;
    }

    public void setP2pclient_oemid(String p2pclient_oemid) {
        this.p2pclient_oemid = p2pclient_oemid;
    }

    public String getReboot_times() {
        return reboot_times;
    }

    public void setReboot_times(String reboot_times) {
        this.reboot_times = reboot_times;
    }

    public String getLast_start_time() {
        return last_start_time;
    }

    public void setLast_start_time(String last_start_time) {
        this.last_start_time = last_start_time;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getSystem_mfrs() {
        return system_mfrs;
    }

    public void setSystem_mfrs(String system_mfrs) {
        this.system_mfrs = system_mfrs;
    }

    public String getApp_package() {
        return app_package;
    }

    public void setApp_package(String app_package) {
        this.app_package = app_package;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, each wrapped in single quotes, so an empty String
        // shows as '' and null as 'null', which keeps the two apart in a log line such as
        // PlayInfo{host='null', ...}.
        return "PlayInfo{" +
                "host='" + host + '\'' +
                ", play_list_id='" + play_list_id + '\'' +
                ", session_id='" + session_id + '\'' +
                ", service_type='" + service_type + '\'' +
                ", fid='" + fid + '\'' +
                ", first_connect_time='" + first_connect_time + '\'' +
                ", last_disconnect_time='" + last_disconnect_time + '\'' +
                ", last_connect_time='" + last_connect_time + '\'' +
                ", size='" + size + '\'' +
                ", agent_error_code='" + agent_error_code + '\'' +
                ", p2p_error_code='" + p2p_error_code + '\'' +
                ", play_url='" + play_url + '\'' +
                ", first_data_size='" + first_data_size + '\'' +
                ", first_data_dl_time='" + first_data_dl_time + '\'' +
                ", play_time='" + play_time + '\'' +
                ", disconnect_time='" + disconnect_time + '\'' +
                ", connect_time='" + connect_time + '\'' +
                ", play_status='" + play_status + '\'' +
                ", access_3rd_url='" + access_3rd_url + '\'' +
                ", access_3rd_speed='" + access_3rd_speed + '\'' +
                ", player_status='" + player_status + '\'' +
                ", start_play_speed='" + start_play_speed + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", agent_version='" + agent_version + '\'' +
                ", p2pclient_version='" + p2pclient_version + '\'' +
                ", p2pclient_oemid='" + p2pclient_oemid + '\'' +
                ", reboot_times='" + reboot_times + '\'' +
                ", last_start_time='" + last_start_time + '\'' +
                ", system_version='" + system_version + '\'' +
                ", system_mfrs='" + system_mfrs + '\'' +
                ", app_package='" + app_package + '\'' +
                '}';
    }
}
