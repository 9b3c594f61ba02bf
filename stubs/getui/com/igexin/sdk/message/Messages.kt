/*
 * Stand-ins for the Getui push SDK's message classes: what the app's GTIntentService reads.
 */
package com.igexin.sdk.message

class GTTransmitMessage(val payload: ByteArray, val taskId: String, val messageId: String)

class GTNotificationMessage(val intentUri: String)

class GTCmdMessage
