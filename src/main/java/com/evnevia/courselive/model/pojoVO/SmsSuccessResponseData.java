package com.evnevia.courselive.model.pojoVO;

/**
 * 类描述：短信发送成功
 */
public class SmsSuccessResponseData {
}
