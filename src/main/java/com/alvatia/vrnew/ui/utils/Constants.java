/*
 * Holds the four business-type code strings for the account flows named in the comments beside
 * them and the block comment below.
 */
package com.alvatia.vrnew.ui.utils;

public class Constants {
    public static  final String BUSTYPE_REGISTER = "vru1";//新用户注册
    public static  final String BUSTYPE_UPDATAPWD = "vru2";//修改密码
    public static  final String BUSTYPE_FORGETPWD = "vru3";//忘记密码
    public static  final String BUSYTPE_OTHERLOGINBINDMOBILE ="vru4";     //三方登录绑定手机
    /**
     *业务类型 标识
     * vru1：新⽤用户注册、vru2：修改密码、vru3：找回登录密码、vru4:第三方登录绑定手机
     *
     */
}
