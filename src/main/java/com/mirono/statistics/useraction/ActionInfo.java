package com.mirono.statistics.useraction;

/**
 * User actions reported to the statistics collector.
 */
public class ActionInfo {

    /** An action on an EPG page: the page, its module, the position and focused item, the action. */
    public static class Epg {
        private String pagetype;
        private String moduletype;
        private String position;
        private String focusid;
        private String action;

        public void setPagetype(String pagetype) {
            this.pagetype = pagetype;
        }

        public void setModuletype(String moduletype) {
            this.moduletype = moduletype;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setFocusid(String focusid) {
            this.focusid = focusid;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
