package com.meltano.mobile.sms.model;

import com.meltano.mobile.common.model.Node;

/**
 * 短信栏目节点: one mb_column_info row of the SMS tree, the same node as the column tree's.
 */
public class SmsNode extends Node {
}
