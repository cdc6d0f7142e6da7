/*
 * Holds a reply whose ReturnData gives three integer support shares for a match.
 */
package com.alvatia.vrnew.model;

/**
 * Support percentages of a match: r1 team A, r2 team B, r3 draw.
 */
public class SupportEntity {

    /**
     * Null until set, so check it before reading any share.
     */
    private SupportBean ReturnData;

    public SupportBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(SupportBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class SupportBean {

        /**
         * Ints default to 0, so unset shares read as 0; nothing checks that r1, r2 and r3 sum to
         * 100.
         */
        private int r1;
        private int r2;
        private int r3;

        public int getR1() {
            return r1;
        }

        public void setR1(int r1) {
            this.r1 = r1;
        }

        public int getR2() {
            return r2;
        }

        public void setR2(int r2) {
            this.r2 = r2;
        }

        public int getR3() {
            return r3;
        }

        public void setR3(int r3) {
            this.r3 = r3;
        }
    }
}
