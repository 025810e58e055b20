package com.example.cloudcat.cloudcat.Adapter.other_all;

/**
 * 推送现金账单的卡项行。账单页只声明了它，从不创建、也不填充这一列表。
 */
public class TuiSongCashTwoAdapter {
}
