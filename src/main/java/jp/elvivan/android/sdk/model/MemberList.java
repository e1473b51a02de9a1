package jp.elvivan.android.sdk.model;

/**
 * メンバー一覧を格納するモデル
 */
public class MemberList {
}
