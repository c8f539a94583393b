/*
 * Shows the mini diagnosis result as a square panel sized to the window width, containing the
 * ResultTitle and detail extras; only CalcType 0 gets a large main-color style. The remaining base
 * result steps are overridden: the detail and image-save areas are removed, and animation, image
 * export and result saving are skipped.
 */
package net.dalterel.pstemp.activities.main;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dalterel.eikyouryokutest.R;
import net.dalterel.pstemp.activities.base.BaseResultActivity;

/**
 * モバイル版診断の結果表示専用のアクティビティ
 */
public class MiniShindanResultActivity extends BaseResultActivity {

    // 基本文字列の大きさ（内側用）
    private int textSize = 40;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * 結果表示用テンプレートの読み込み
     */
    @Override
    public void showResultView() {

        ViewGroup resultLayout         = (ViewGroup)getLayoutInflater().inflate(R.layout.result_pattern_mini_shindan, null);
        TextView  resultTitleText      = (TextView)resultLayout.findViewById(R.id.tvResultTitle);
        TextView  resultDetailText     = (TextView)resultLayout.findViewById(R.id.tvResultDetail);
        // The window width is used for both dimensions; for example, a window 1080 wide gives a
        // 1080 by 1080 panel.
        Point     contentsSize         = getWindowSize(this);

        // リサイズ（正方形指定）
        resultLayout.setLayoutParams(new ViewGroup.LayoutParams(contentsSize.x, contentsSize.x));

        // タイトル設定
        Intent    intent = getIntent();
        resultTitleText.setText(intent.getStringExtra("ResultTitle"));

        // 主データの設定
        resultDetailText.setText(intent.getStringExtra("detail"));

        // 計算タイプにより文字装飾を設定
        switch (intent.getIntExtra("CalcType", 0)) {

            // 断トツ
            case 0:

                // 文字のスタイルを設定
                resultDetailText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                // setTextSize(float) interprets 40 in scaled pixels.
                resultDetailText.setTextSize(textSize);
                break;

            // 世間的に
            case 1:
                // CalcType 1 and 2 keep the layout's default text style.
                break;

            // 相性
            case 2:  break;

        }

        // モチーフエリアに追加(BaseResultActivity)
        this.resultMotifArea.addView(resultLayout);
    }

    /**
     * 結果の詳細表示
     */
    @Override
    public void showResultDetail() {

        // 詳細エリアの親を取得
        ViewGroup detailLayout = (ViewGroup)getResultDetailArea().getParent();

        // remove
        detailLayout.removeView(getResultDetailArea());

        // 画像保存エリアも
        View saveArea = findViewById(R.id.saveResultDetailArea);

        // 親を取得
        ViewGroup parent = (ViewGroup) saveArea.getParent();

        // 削除
        parent.removeView(saveArea);

    }

    /**
     * Left empty so that the result panel appears without animation.
     */
    @Override
    public void startResultAnimation() {

        // アニメーションは行わない
    }

    /**
     * （画像用の出力エリアの初期化）
     */
    @Override
    public void initSaveResultDetailAsImage() {

        // 中身を作らない（エリアごと削除）
    }

    /**
     * （結果データの保存）
     */
    @Override
    public void saveResultData() {

        // 中身は空
    }

}
