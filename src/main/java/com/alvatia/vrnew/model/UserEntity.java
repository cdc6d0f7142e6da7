/*
 * Holds a parsed user-info reply as three nested levels: the top object carries the Success flag
 * and ReturnData, ReturnData wraps one appUser, and appUser carries the audit flag, ID card number
 * and name. Callers reach the person's data through getReturnData().getAppUser(), and any level
 * left unset reads as null.
 */
package com.alvatia.vrnew.model;

/**
 * User info response; AppUserBean holds the real-name verification data.
 */
public class UserEntity {

    private boolean Success;
    private ReturnDataBean ReturnData;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {

        private AppUserBean appUser;

        public AppUserBean getAppUser() {
            return appUser;
        }

        public void setAppUser(AppUserBean appUser) {
            this.appUser = appUser;
        }

        public static class AppUserBean {

            /**
             * isAudit is a plain int with no range check here, and a value that was never set
             * reads as 0.
             */
            private int isAudit;
            private String idCard;
            private String userName;

            public int getIsAudit() {
                return isAudit;
            }

            public void setIsAudit(int isAudit) {
                this.isAudit = isAudit;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }
        }
    }
}
