package com.pridelix.wsplayersdk.player;

/**
 * A playable stream of a video: its resolution value, the weight of its quality tier (streams of one tier share
 * a weight) and its name.
 */
public class BitStream {
    public static final BitStream BITSTREAM_480P = new BitStream(2, 2, "480P");
    public static final BitStream BITSTREAM_720P = new BitStream(4, 3, "720P");
    public static final BitStream BITSTREAM_1080P = new BitStream(8, 4, "1080P");
    public static final BitStream BITSTREAM_4K = new BitStream(10, 10, "4K");

    private int value;
    private int settingWeight;
    private String name;

    public BitStream(int value, int settingWeight, String name) {
        this.value = value;
        this.settingWeight = settingWeight;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public int getSettingWeight() {
        return settingWeight;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "BitStream{value=" + value + ", settingWeight=" + settingWeight + ", name='" + name + "'}";
    }
}
