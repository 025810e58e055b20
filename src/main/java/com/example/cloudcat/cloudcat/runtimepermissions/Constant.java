/*
 * Shared string constants: list-item identifiers, a robot message-type attribute key, names for
 * group and contact change actions and a notification key, and the strings for account states:
 * removed, conflict and forbidden.
 */
package com.example.cloudcat.cloudcat.runtimepermissions;

public class Constant {

	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String CHAT_ROOM = "item_chatroom";
	public static final String CHAT_ROBOT = "item_robots";

	public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
	public static final String NOTIFICATION_ABOUT = "notification_about";
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";

	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";
	public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
}
