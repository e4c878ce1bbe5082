/*
 * Converts between CMS resolutions, stream names, numeric stream values and ISdkError values, all
 * based on the ordered KNOWN table. Lookups go by numeric value through indexOf, so each helper
 * that takes a stream or resolution first checks that its value is in the table. The stall-degrade
 * rule is read as JSON from PlayerConfig and parsed again on each call. The error mapping builds a
 * new ISdkError each time, with its detail chosen from the code.
 */
package com.pridelix.wsplayersdk.player;

import android.content.Context;
import android.text.TextUtils;

import com.pridelix.wsplayersdk.cms.VideoInfoResEntity;
import com.pridelix.wsplayersdk.log.Logger;
import com.pridelix.wsplayersdk.vms.ConfigInfoResEntity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * The known streams, best first, and the conversions between the CMS resolutions, bit streams and errors.
 * Degrading on a slow network walks this order downward.
 */
class BitStreamUtils {
    /**
     * Position is rank: getNextBitStream steps to index + 1, so the order must stay best to worst.
     * Values are unique, so a value finds exactly one entry. Each H265 entry shares its weight
     * with its H264 twin (10 and 4).
     */
    private static final BitStream[] KNOWN = {
            new BitStream(19, 10, "4K_H265"),
            BitStream.BITSTREAM_4K,
            new BitStream(18, 4, "1080P_H265"),
            BitStream.BITSTREAM_1080P,
            BitStream.BITSTREAM_720P,
            BitStream.BITSTREAM_480P,
            new BitStream(1, 1, "320P")
    };

    /**
     * Linear scan by numeric value; returns -1 when no entry has that value.
     */
    private static int indexOf(int value) {
        for (int i = 0; i < KNOWN.length; i++) {
            if (KNOWN[i].getValue() == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Null for a resolution whose value is not a known stream.
     */
    static BitStream toBitStream(VideoInfoResEntity.Resolution resolution) {
        // Only the value is checked against the table; the stream built below takes the CMS weight
        // and name, not those of the KNOWN entry.
        if (resolution == null || indexOf(resolution.getValue()) < 0) {
            return null;
        }
        return new BitStream(resolution.getValue(), resolution.getWeight(), resolution.getResolution());
    }

    /**
     * The next lower known stream, null after the lowest.
     */
    static BitStream getNextBitStream(BitStream bitStream) {
        // Example: 1080P (value 8) is at index 3 and gives 720P; 320P (value 1) is last and gives
        // null; a null or unknown stream also gives null.
        int index = bitStream == null ? -1 : indexOf(bitStream.getValue());
        return index >= 0 && index + 1 < KNOWN.length ? KNOWN[index + 1] : null;
    }

    /**
     * The known stream of the given name (as saved for the user or sent by VMS), or null.
     */
    static BitStream parseBitStream(String name) {
        for (BitStream stream : KNOWN) {
            // Matching ignores case, so "1080p" finds 1080P; a null name matches nothing and
            // yields null.
            if (stream.getName().equalsIgnoreCase(name)) {
                return stream;
            }
        }
        return null;
    }

    static String getResolutionName(VideoInfoResEntity.Resolution resolution) {
        // Returns "" rather than null so callers can concatenate the result directly.
        return resolution != null && resolution.getResolution() != null ? resolution.getResolution() : "";
    }

    static String getBitStreamName(BitStream bitStream) {
        return bitStream != null ? bitStream.getName() : "";
    }

    static void logResolution(VideoInfoResEntity.Resolution resolution) {
        Logger.debug("BitStreamUtils", String.valueOf(resolution));
    }

    /**
     * The VMS rule for degrading on stalls ({"buffer_nums":3,"time_second":10}), null when none is set.
     */
    static ConfigInfoResEntity.StreamRule getStreamRule(Context context) {
        // An unset or empty rule gives null, and malformed JSON is caught below and also gives
        // null, so callers only have to check for null.
        String rule = PlayerConfig.getAutoChangeStreamRule(context);
        if (TextUtils.isEmpty(rule)) {
            return null;
        }
        try {
            return new Gson().fromJson(rule, ConfigInfoResEntity.StreamRule.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * Maps both SDK and decoder codes onto one detail, e.g. -11003 and 8 both become
     * VIDEO_AUTHEN_FALSE, and -1 and -2 become NETWORK_ERROR; any unlisted code becomes
     * UNKNOWN_ERROR. The type and code are passed through unchanged.
     */
    static ISdkError toSdkError(final ErrorType type, final int code, int extra) {
        final ErrorType.Detail detail;
        switch (code) {
            case -11001:
                detail = ErrorType.Detail.VIDEO_ERROR_LOOK_TYPE_SIX;
                break;
            case -11002:
                detail = ErrorType.Detail.VIDEO_ERROR_LOOK_TYPE_SIX_COMPLETE;
                break;
            case -11003:
            case 8:
                detail = ErrorType.Detail.VIDEO_AUTHEN_FALSE;
                break;
            case -11004:
                detail = ErrorType.Detail.VIDEO_ERROR_FALUT_BIT_STREAM;
                break;
            case -11005:
                detail = ErrorType.Detail.VIDEO_ERROR_NULL_URL;
                break;
            case -11006:
            case -1004:
                detail = ErrorType.Detail.VIDEO_ERROR_URL_ERROR;
                break;
            case -200:
                detail = ErrorType.Detail.VIDEO_ILLGAL;
                break;
            case -201:
                detail = ErrorType.Detail.VIDEO_NO_EXEITENT;
                break;
            case -202:
                detail = ErrorType.Detail.VIDEO_DRAMA_NO_EXEITENT;
                break;
            case -400:
                detail = ErrorType.Detail.VIDEO_SAFETY_ERROR;
                break;
            case -110:
                detail = ErrorType.Detail.NETWORK_TIMEOUT;
                break;
            case -1:
            case -2:
                detail = ErrorType.Detail.NETWORK_ERROR;
                break;
            default:
                detail = ErrorType.Detail.UNKNOWN_ERROR;
        }
        // The anonymous error keeps the final locals; for code 42 its toString reads type +
        // "/UNKNOWN_ERROR/42".
        return new ISdkError() {
            public ErrorType getType() {
                return type;
            }

            public ErrorType.Detail getDetailType() {
                return detail;
            }

            public int getCode() {
                return code;
            }

            @Override
            public String toString() {
                return type + "/" + detail + "/" + code;
            }
        };
    }
}
