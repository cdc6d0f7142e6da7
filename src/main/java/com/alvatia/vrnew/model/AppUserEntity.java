/*
 * Response model whose ReturnData wraps a list of app users. It reuses the AppUserBean type nested
 * in UserEntity rather than defining its own, and its other fields come from BaseEntity.
 */
package com.alvatia.vrnew.model;

import java.util.List;

public class AppUserEntity extends BaseEntity {

    private ReturnDataBean ReturnData;

    public ReturnDataBean getReturnData() {
        return ReturnData;
    }

    public void setReturnData(ReturnDataBean ReturnData) {
        this.ReturnData = ReturnData;
    }

    public static class ReturnDataBean {
        /**
         * The element type lives two levels deep in UserEntity, so changing that nested class
         * changes this list too.
         */
        private List<UserEntity.ReturnDataBean.AppUserBean> appUser;

        public List<UserEntity.ReturnDataBean.AppUserBean> getAppUser() {
            return appUser;
        }

        public void setAppUser(List<UserEntity.ReturnDataBean.AppUserBean> appUser) {
            this.appUser = appUser;
        }


    }
}
