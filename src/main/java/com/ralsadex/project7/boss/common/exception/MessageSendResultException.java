package com.ralsadex.project7.boss.common.exception;

/**
 * 
 * 消息发送失败异常
 */

public class MessageSendResultException extends Exception {

}
