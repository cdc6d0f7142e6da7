/*
 * Plain bean for a version reply holding a result code, a success flag, a version number and a
 * path, each with a getter and setter. Unlike the BaseEntity subclasses, it declares ResultCode
 * and Success itself.
 */
package com.alvatia.vrnew.model;

public class AppVersionEntity {

    private String ResultCode;
    private boolean Success;
    /**
     * The version is kept as a string, so any ordering between versions is left to callers.
     */
    private String Version_num;
    private String Path;

    public String getResultCode() {
        return ResultCode;
    }

    public void setResultCode(String ResultCode) {
        this.ResultCode = ResultCode;
    }

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean Success) {
        this.Success = Success;
    }

    public String getVersion_num() {
        return Version_num;
    }

    public void setVersion_num(String Version_num) {
        this.Version_num = Version_num;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }
}
