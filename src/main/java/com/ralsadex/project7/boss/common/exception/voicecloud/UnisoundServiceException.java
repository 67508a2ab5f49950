/*
 * Maps a numeric status from the Unisound service to an error code and a Chinese description taken
 * from a fixed table of seven messages, indexed 0 to 6 by status.
 */
package com.ralsadex.project7.boss.common.exception.voicecloud;

import com.ralsadex.project7.boss.common.exception.AbstractBaseRestfulException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnisoundServiceException extends AbstractBaseRestfulException {
    private static final List<String> errors = new ArrayList<>(Arrays.asList(
            "操作成功",
            "业务操作失败，有业务相关的错误信息",
            "无效请求，具体定义可参见异常信息表",
            "服务器内部错误",
            "应用不支持此功能模块",
            "服务器不理解或不能处理此文本",
            "语义数据结构错误"));
    private String errcode;
    private String description;

    public UnisoundServiceException() {
        // Defaults to status 6, the last entry in the table, giving code 3000106.
        this.errcode = "3000106";
        this.description = errors.get(6);
    }

    /**
     * Appends the status to 300010 and uses it as a list index: "3" gives 3000103 and
     * errors.get(3); text that is not an integer throws NumberFormatException, and a value outside
     * 0 to 6 throws IndexOutOfBoundsException.
     */
    public UnisoundServiceException(String errcode) {
        this.errcode = "300010" + errcode;
        this.description = errors.get(Integer.parseInt(errcode));
    }

    @Override
    public String getErrcode() {
        return errcode;
    }

    @Override
    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "UnisoundServiceException{" +
                "errcode='" + errcode + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
