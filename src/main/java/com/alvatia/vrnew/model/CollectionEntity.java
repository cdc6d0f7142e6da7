/*
 * Response model whose ReturnData holds a count and a collection id string, on top of the fields
 * BaseEntity supplies.
 */
package com.alvatia.vrnew.model;

public class CollectionEntity extends BaseEntity {

    private ReturnDataBean ReturnData;

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        /**
         * This int defaults to 0 when absent, so a missing count reads as zero.
         */
        private int addCount;
        private String collId;

        public int getAddCount() {
            return addCount;
        }

        public void setAddCount(int addCount) {
            this.addCount = addCount;
        }

        public String getCollId() {
            return collId;
        }

        public void setCollId(String collId) {
            this.collId = collId;
        }
    }
}
