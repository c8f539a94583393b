/*
 * Parses a quiz definition JSON into nested lists: question texts per question and variant, choice
 * texts and matching integer scores per question, variant and choice, and result detail texts.
 * Both constructors run the same four parsers; the file-based one first lets the superclass load
 * the JSON into its json field. Every parsed string passes through the static formatArg
 * substitution, so that value must be set before construction to take effect. Each parser catches
 * JSONException on its own and keeps the entries already added, so a missing key cuts that list
 * short without failing the others.
 */
package unnamed;

import android.content.res.Resources;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONを読み込み、設問初期化をするクラス
 *
 */
public class QuizDataLoader extends JsonAssetLoader {

	/** 文字列中のプレースホルダに埋め込む値 */
	public static String formatArg = "";
	/** 設問テキスト */
	ArrayList<ArrayList<String>> questions = new ArrayList<ArrayList<String>>();
	/** 選択肢テキスト */
	public ArrayList<ArrayList<ArrayList<String>>> answers = new ArrayList<ArrayList<ArrayList<String>>>();
	/** 選択肢毎に指定される得点 */
	ArrayList<ArrayList<ArrayList<Integer>>> rates = new ArrayList<ArrayList<ArrayList<Integer>>>();
	/** 評価詳細 */
	public ArrayList<String> details = new ArrayList<String>();

	/**
	 * ファイル名とリソースから読み込むコンストラクタ
	 *
	 * @param jsonFileName JSONファイル名
	 * @param res リソース
	 */
	public QuizDataLoader(String jsonFileName, Resources res) {
		super(jsonFileName, res);
		// Runs after super has loaded the file, because the parsers read the inherited json field.
		questions = parseQuestions(json);
		answers = parseAnswers(json);
		rates = parseRates(json);
		details = parseDetails(json);
	}

	/**
	 * JSONを直接ロードするコンストラクタ
	 *
	 * @param json クイズデータのJSON
	 */
	public QuizDataLoader(JSONObject json) {
		questions = parseQuestions(json);
		answers = parseAnswers(json);
		rates = parseRates(json);
		details = parseDetails(json);
	}

	/**
	 * 設問情報を抽出する
	 *
	 * @return 設問テキストの二次元リスト
	 */
	private static ArrayList<ArrayList<String>> parseQuestions(JSONObject json) {
		ArrayList<ArrayList<String>> res = new ArrayList<ArrayList<String>>();
		try {
			JSONArray jArray = json.getJSONArray("questions");
			int len1 = jArray.length();
			// The key count of each object decides how many variants are read, so a key of any
			// other name makes a lookup fail and ends parsing of this and all later questions.
			for (int i = 0; i < len1; i++) {
				ArrayList<String> temp = new ArrayList<String>();
				JSONObject obj = jArray.getJSONObject(i);
				int len2 = obj.length();
				for (int j = 0; j < len2; j++) {
					// q1_1, q1_2 ... q2_1, q2_2 という形式が守られている前提
					String text = obj.getString("q" + (i + 1) + "" + "_" + (j + 1) + "");
					// プレースホルダを置き換える
					if (!formatArg.equals("")) {
						// One copy of formatArg per character guarantees at least as many
						// arguments as format specifiers, and String.format ignores the extras; a
						// specifier that cannot take a string, such as %d, throws an unchecked
						// IllegalFormatException that is not caught here.
						text = String.format(text, Collections.nCopies(text.length(), formatArg).toArray());
					}
					temp.add(j, text);
				}
				res.add(temp);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 設問毎の選択肢テキストをパースする
	 *
	 * @return 選択肢テキストの三次元リスト
	 */
	private static ArrayList<ArrayList<ArrayList<String>>> parseAnswers(JSONObject json) {
		ArrayList<ArrayList<ArrayList<String>>> res = new ArrayList<ArrayList<ArrayList<String>>>();
		try {
			// Only the first element of the answers array is read: an object keyed q1, q2, ...,
			// each holding an array of variant objects whose keys q{i}_a{j}_{k} give the choice
			// texts, so the result is indexed [question][variant][choice].
			JSONObject jObj = json.getJSONArray("answers").getJSONObject(0);
			int len1 = jObj.length();

			Log.d("q_num", String.valueOf(len1));

			for (int i = 0; i < len1; i++) {
				// 選択肢を含む一次元配列を作成
				ArrayList<ArrayList<String>> temp1 = new ArrayList<ArrayList<String>>();
				JSONArray jArray = jObj.getJSONArray("q" + (i + 1) + "");
				int len2 = jArray.length();

				Log.d("q_rand_num", String.valueOf(len2));

				for (int j = 0; j < len2; j++) {
					// 選択肢が含まれる二次元配列を作成
					ArrayList<String> temp2 = new ArrayList<String>();
					JSONObject obj = jArray.getJSONObject(j);
					int len3 = obj.length();

					Log.d("ans_num", String.valueOf(len3));

					for (int k = 0; k < len3; k++) {
						// 一つ一つの選択肢テキストを作成
						String text = obj.getString("q" + (i + 1) + "_" + "a" + (j + 1) + "_" + (k + 1) + "");
						// 選択肢内に「%s」プレースホルダが含まれる場合は置き換え
						if (!formatArg.equals("")) {
							text = String.format(text, Collections.nCopies(text.length(), formatArg).toArray());
						}
						temp2.add(text);
					}
					temp1.add(temp2);
				}
				res.add(temp1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * 選択肢毎に指定される得点をパースする
	 *
	 * @return 得点の三次元リスト
	 */
	private static ArrayList<ArrayList<ArrayList<Integer>>> parseRates(JSONObject json) {
		ArrayList<ArrayList<ArrayList<Integer>>> res = new ArrayList<ArrayList<ArrayList<Integer>>>();
		try {
			// Mirrors parseAnswers, so rates[i][j][k] is the score for answers[i][j][k]; a value
			// that cannot be read as a number throws and ends parsing.
			JSONObject jObj = json.getJSONArray("rates").getJSONObject(0);
			int len1 = jObj.length();

			Log.d("q_num", String.valueOf(len1));

			for (int i = 0; i < len1; i++) {
				// 選択肢を含む一次元配列を作成
				ArrayList<ArrayList<Integer>> temp1 = new ArrayList<ArrayList<Integer>>();
				JSONArray jArray = jObj.getJSONArray("q" + (i + 1) + "");
				int len2 = jArray.length();

				Log.d("q_rand_num", String.valueOf(len2));

				for (int j = 0; j < len2; j++) {
					// 選択肢が含まれる二次元配列を作成
					ArrayList<Integer> temp2 = new ArrayList<Integer>();
					JSONObject obj = jArray.getJSONObject(j);
					int len3 = obj.length();

					Log.d("ans_num", String.valueOf(len3));

					for (int k = 0; k < len3; k++) {
						// 一つ一つの得点を取り出す
						String key = "q" + (i + 1) + "_" + "a" + (j + 1) + "_" + (k + 1);
						int value = obj.getInt(key);
						temp2.add(value);
					}
					temp1.add(temp2);
				}
				res.add(temp1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * クイズ結果の詳細説明文をパースする
	 *
	 * @return 詳細説明文のリスト
	 */
	private static ArrayList<String> parseDetails(JSONObject json) {
		ArrayList<String> res = new ArrayList<String>();
		try {
			// Details come from the first element of the details array, keyed d_1, d_2, ... in
			// order; QuizSet.getRankMessage reads indexes 0 to 4 of this list.
			JSONObject jObj = json.getJSONArray("details").getJSONObject(0);
			int len = jObj.length();
			for (int i = 0; i < len; i++) {
				// "d_1", "d_2" ... のキーを作成
				String prefix = "d_";
				int num = i + 1;
				// 説明文を取り出し文字列を作成
				String txt = jObj.getString(prefix + num + "");
				// 動的プレースホルダ処理
				if (!formatArg.equals("")) {
					txt = String.format(txt, Collections.nCopies(txt.length(), formatArg).toArray());
				}
				res.add(i, txt);
				Log.d("tdm#makeDetailArray", res.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}
}
