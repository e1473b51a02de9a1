/*
 * Empty Serializable base class shared by the received data models.
 */
package com.nordenex.vshopbuyer.Model.Receive;

import java.io.Serializable;

public class ReceiveBaseCommand implements Serializable{
}
