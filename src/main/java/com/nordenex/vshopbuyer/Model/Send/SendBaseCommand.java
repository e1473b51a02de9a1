package com.nordenex.vshopbuyer.Model.Send;

/**
 * 请求类基类
 */
public class SendBaseCommand {
}
