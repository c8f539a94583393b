/*
 * Turns a name's length into a user-facing error message, and returns an empty string when the
 * length is acceptable (2 to 12 characters).
 */
package unnamed;

/**
 * 名前が有効かをチェックするユーティリティ
 *
 */
public final class NameValidator {

	/**
	 * 入力された名前をチェックする
	 *
	 * @param username 入力された名前
	 * @return エラーメッセージ
	 */
	public static String validateName(String username) {
		int len = username.length();
		String informUserMessage = "";
		// Length is counted in Java chars, and a null username throws before any check.
		if (0 == len) {
			informUserMessage = "フォームが空です";
		} else if (1 == len) {
			informUserMessage = "お名前が短過ぎます";
		} else if (12 < len) {
			informUserMessage = "文字数超過です";
		}
		return informUserMessage;
	}
}
