/*
 * Runs a single-round quiz built from the JSON in the "Contents" intent extra. When the quiz ends,
 * showResult turns the answer scores into a message chosen by the "CalcType" extra and hands it to
 * MiniShindanResultActivity. CalcType and ResultTitle pass through to the result screen unchanged.
 * The last video ad is only attempted when online, and the motif is just a banner added to the
 * content layout.
 */
package net.dalterel.pstemp.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConnectionChecker;
import unnamed.QuizSet;

/**
 * モバイル版診断コンテンツ用のプレイアクティビティ
 */
public class MiniShindanPlayActivity extends PlayActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void setDefaultRoundCount() {
        // A mini diagnosis is played in one round.
        this.roundCount = 1;
    }

    /**
     * JsonデータをQuizSetに変換する
     */
    @Override
    protected final QuizSet createQuiz() {

        // Stays null when the Contents extra is not valid JSON, so callers of createQuiz must
        // handle a null quiz.
        QuizSet quizSet = null;

        try {

            // 各種Jsonデータを変換
            JSONObject jsonContents = new JSONObject(getIntent().getStringExtra("Contents"));

            quizSet = new QuizSet(jsonContents);

        } catch (JSONException e) {

            // 変換に失敗した場合はnullを返す
        }

        return quizSet;
    }

    @Override
    public final boolean loadLastVideoAd() {

        // 戻り値
        boolean result;

        // ネットワーク判定
        if (!ConnectionChecker.isOnline(this)) {

            // Offline, false is returned and the listener is not set.
            result = false;

        } else {

            // コールバックを登録
            this.lastVideoAd.setListener(videoAdCloseListener);

            // アイドリングを開始(いずれかの広告をロード開始)
            result = this.lastVideoAd.showAt(100, 2);

        }

        return result;
    }

    /**
     * 診断用モチーフ（バナーを追加）
     * @param contentBaseLayout 追加先のレイアウト
     */
    @Override
    public final void applyMotif(ViewGroup contentBaseLayout) {

        addImobileBanner(contentBaseLayout, this.getImobileBigBannerId());
    }

    /**
     * 結果の表示
     */
    @Override
    public final void showResult() {

        QuizSet              quizSet = this.quiz;
        Intent               intent  = getIntent();
        int                  calcType = intent.getIntExtra("CalcType", 0);        // 計算タイプ

        ArrayList<Integer>   scores  = quizSet.getAnswerScores();
        // message stays empty for any CalcType other than 0, 1 or 2.
        String               message = "";

        switch (calcType) {

            // 断トツ
            case 0:

                // Example: a result percent of 80 gives "80％", written with a full-width percent
                // sign.
                message = quizSet.getResultPercent() + "％";
                break;

            // 世間的に
            case 1:
                message = quizSet.getRankMessage(quizSet.getResultPercent());
                break;

            // 相性
            case 2:

                // Example: scores [3, -1, 2, -4] give slot 0 = -1 + -4 = -5 and slot 1 = 3 + 2 =
                // 5, so index 2. If either sum is exactly 0, no branch matches and index stays 0;
                // details needs four entries to cover index 3.
                ArrayList<Integer> scores2 = sumAlternating(scores);
                int index = 0;

                if      (scores2.get(0) > 0 && scores2.get(1) > 0) { index = 0; }
                else if (scores2.get(0) > 0 && scores2.get(1) < 0) { index = 1; }
                else if (scores2.get(0) < 0 && scores2.get(1) > 0) { index = 2; }
                else if (scores2.get(0) < 0 && scores2.get(1) < 0) { index = 3; }

                message = quizSet.details.get(index);
                break;

        }

        // 結果画面へ遷移
        Intent resultIntent = new Intent(this, net.dalterel.pstemp.activities.main.MiniShindanResultActivity.class);

        // Extrasの登録
        resultIntent.putExtra("mainMode", false);           // 本編フラグ
        // The result screen reads detail, ResultTitle and CalcType from these extras.
        resultIntent.putExtra("percent", 0);                // 百分率(使用しない)
        resultIntent.putExtra("detail", message);           // 詳細データ(というかメッセージ）
        resultIntent.putExtra("CalcType", calcType);        // 種別
        resultIntent.putExtra("ResultTitle", intent.getStringExtra("ResultTitle"));

        // インテントの実行
        startActivity(resultIntent);

        // 現在のアクティビティを終了
        finishActivityWithDelay(this, 1000);
    }

    /**
     * for the sake of result calc for compatible quiz
     */
    private static ArrayList<Integer> sumAlternating(ArrayList<Integer> ints) {

        // 二つ入れるだけ
        ArrayList<Integer> result = new ArrayList<Integer>();
        // Slot 0 collects values at odd positions and slot 1 those at even positions. Empty input
        // gives [0, 0].
        result.add(0, 0);
        result.add(1, 0);

        int index = 0;
        int size = ints.size();

        for (index = 0; index < size; index++) {

            if (index % 2 != 0) {

                result.set(0, result.get(0) + ints.get(index));

            } else {

                result.set(1, result.get(1) + ints.get(index));
            }
        }

        return result;
    }


}
