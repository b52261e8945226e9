/*
 * Stand-in for the Umeng update SDK's answer: the service can't be reached here, so no answer
 * ever carries an update.
 */
package com.umeng.update;

public class UpdateResponse {
}
