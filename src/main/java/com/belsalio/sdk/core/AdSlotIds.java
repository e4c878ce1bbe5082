/*
 * Builds the ad slot ids for one channel and publishes them as static strings that callers read by
 * role. Every field starts empty and stays empty until initIds runs. initIds first fills each slot
 * field by wrapping the channel id in a fixed prefix and suffix. It then copies those slot strings
 * into the role fields. Calling it again with another channel overwrites all of them.
 */
package com.belsalio.sdk.core;

public class AdSlotIds {

    /**
     * Holds the last channel passed to initIds, and is empty before the first call.
     */
    private static String channelId = "";

    // Slot ids are named after their prefix and suffix around the channel id.
    public static String slot17x1610 = "";
    public static String slot17x1010 = "";
    public static String slot13x1710 = "";
    public static String slot15x1010 = "";
    public static String slot15x1011 = "";
    public static String slot17x1110 = "";
    public static String slot17x1310 = "";
    public static String slot17x1210 = "";
    public static String slot17x1410 = "";
    public static String slot16x1210 = "";
    public static String slot16x1410 = "";
    public static String slot17x1510 = "";
    public static String slot17x1310Second = "";
    public static String slot11x1010 = "";

    // The role names the callers read, each given the slot it stands for (set by initIds).
    public static String bootPosId = "";
    public static String loadingPosId = "";
    public static String tvcPosId = "";
    public static String tvcMiddlePosId = "";
    public static String pausePosId = "";
    public static String tvdPosId = "";
    public static String exitPosId = "";
    public static String epgExitPosId = "";
    public static String reservedPosId = "";
    public static String extendedPlayerPosId = "";
    public static String liveExitPosId = "";
    public static String playerFirstPosId = "";
    public static String playerSecondPosId = "";
    public static String playerExtraPosId = "";
    public static String mainSlot = "";
    public static String firstExtraSlot = "";
    public static String secondExtraSlot = "";


    /**
     * Each id is the prefix, the channel, then the suffix: channel "05" gives slot17x1110 =
     * "17051110" and slot11x1010 = "11051010".
     */
    public static void initIds(String channel) {
        channelId = channel;
        slot17x1610 = "17" + channelId + "1610";
        slot17x1010 = "17" + channelId + "1010";
        slot13x1710 = "13" + channelId + "1710";
        slot15x1010 = "15" + channelId + "1010";
        slot15x1011 = "15" + channelId + "1011";
        slot17x1110 = "17" + channelId + "1110";
        slot17x1310 = "17" + channelId + "1310";
        slot17x1210 = "17" + channelId + "1210";
        slot17x1410 = "17" + channelId + "1410";
        slot16x1210 = "16" + channelId + "1210";
        slot16x1410 = "16" + channelId + "1410";
        slot17x1510 = "17" + channelId + "1510";
        // Built from the same prefix and suffix as slot17x1310, so both fields hold equal text,
        // e.g. "17051310" for channel "05".
        slot17x1310Second = "17" + channelId + "1310";
        slot11x1010 = "11" + channelId + "1010";

        // Roles can share one slot: tvcPosId, playerFirstPosId and mainSlot all receive
        // slot17x1110, while pausePosId, playerSecondPosId and firstExtraSlot all receive
        // slot17x1310.
        bootPosId = slot11x1010;
        loadingPosId = slot17x1010;
        tvcPosId = slot17x1110;
        tvcMiddlePosId = slot17x1210;
        pausePosId = slot17x1310;
        tvdPosId = slot17x1410;
        exitPosId = slot17x1510;
        epgExitPosId = slot15x1010;
        reservedPosId = slot15x1011;
        extendedPlayerPosId = slot16x1210;
        liveExitPosId = slot16x1410;
        playerFirstPosId = slot17x1110;
        playerSecondPosId = slot17x1310;
        playerExtraPosId = slot17x1310Second;
        mainSlot = slot17x1110;
        firstExtraSlot = slot17x1310;
        secondExtraSlot = slot17x1310Second;
    }
}
