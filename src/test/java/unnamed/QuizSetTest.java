/*
 * Exercises QuizSet and QuizDataLoader on the app's quiz asset. setUp loads the set with the name
 * filled in, then builds the question order from randomly picked choices over two rounds.
 * answerAll stores an answer index in each question and moves currentIndex to the last one
 * answered, which the percent and score methods read. The loader tests feed small JSON objects to
 * check where gaps in the keys cut data short and how %s placeholders are filled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.dalterel.eikyouryokutest.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** The scoring and rank rules of the main test on its real quiz asset, and how the loader takes broken data. */
@RunWith(RobolectricTestRunner.class)
public class QuizSetTest {

    private QuizSet quiz;

    @Before
    public void loadAsPlayActivity2Does() {
        // formatArg is static and is read while texts are built, so it has to be set before
        // QuizSet is constructed.
        QuizDataLoader.formatArg = "その人";
        quiz = new QuizSet(RuntimeEnvironment.getApplication().getString(R.string.json_file_name),
                RuntimeEnvironment.getApplication().getResources());
        // Two rounds: each of the 15 rows is asked once per round, giving 30 questions, and the
        // second round uses the row's other variant.
        quiz.roundCount = 2;
        quiz.selectedQuestions = quiz.buildQuestions(quiz.pickRandomChoices());
    }

    /**
     * Answers only the first choices.length questions; the percent is computed over those.
     */
    private void answerAll(int... choices) {
        for (int i = 0; i < choices.length; i++) {
            quiz.selectedQuestions.get(i).selectedIndex = choices[i];
        }
        quiz.currentIndex = choices.length - 1;
    }

    @Test
    public void everyRowIsAskedOnceInEachOfItsTwoVariants() {
        assertEquals(30, quiz.getQuestionCount());
        assertEquals(3, quiz.answers.get(0).get(0).size());
        HashSet<String> texts = new HashSet<String>();
        for (int j = 0; j < 15; j++) {
            assertEquals(2, quiz.questions.get(j).size());
            texts.add(quiz.selectedQuestions.get(j).text);
            texts.add(quiz.selectedQuestions.get(j + 15).text);
            // Question j + 15 is one of row j's two variants, so the second round walks the rows
            // in the same order.
            assertTrue(quiz.questions.get(j).contains(quiz.selectedQuestions.get(j + 15).text));
        }
        assertEquals(30, texts.size());
    }

    @Test
    public void percentCountsTheAnsweredQuestionsAndRounds() {
        int[] all = new int[30];
        answerAll(all);
        assertEquals(100, quiz.getResultPercent());
        Arrays.fill(all, 2);
        answerAll(all);
        assertEquals(0, quiz.getResultPercent());
        answerAll(0, 2, 2);
        assertEquals(33, quiz.getResultPercent());
        answerAll(1, 2, 2);
        assertEquals(17, quiz.getResultPercent());
        assertEquals(Arrays.asList(1, 0, 0), quiz.getAnswerScores());
    }

    @Test
    public void rankMessagePicksTheDetailOfEachBand() {
        // Pairs of a percent and the expected detail index, covering both edges of each band:
        // 90–100, 75–89, 50–74, 25–49 and 0–24.
        int[][] bands = {{100, 0}, {90, 0}, {89, 1}, {75, 1}, {74, 2}, {50, 2}, {49, 3}, {25, 3}, {24, 4}, {0, 4}};
        for (int[] band : bands) {
            assertEquals("percent " + band[0], quiz.details.get(band[1]), quiz.getRankMessage(band[0]));
        }
        assertEquals(5, quiz.details.size());
        assertTrue(quiz.details.get(0).startsWith("その人の影響力は抜群"));
    }

    /**
     * Expected: questions keep only the first row, answers stop before the missing q2 group, the
     * non-numeric rate leaves no rates, and with an empty formatArg the %s in details stays as
     * written.
     */
    @Test
    public void dataWithAGapInItsKeysIsCutShortThere() throws Exception {
        QuizDataLoader.formatArg = "";
        QuizDataLoader loader = new QuizDataLoader(new JSONObject("{"
                + "\"questions\":[{\"q1_1\":\"a\",\"q1_2\":\"b\"},{\"q2_1\":\"c\",\"q2_3\":\"d\"}],"
                + "\"answers\":[{\"q1\":[{\"q1_a1_1\":\"x\"}],\"q3\":[{\"q3_a1_1\":\"y\"}]}],"
                + "\"rates\":[{\"q1\":[{\"q1_a1_1\":\"two\"}]}],"
                + "\"details\":[{\"d_1\":\"%s\",\"d_2\":\"z\"}]}"));
        assertEquals(1, loader.questions.size());
        assertEquals(1, loader.answers.size());
        assertEquals(0, loader.rates.size());
        assertEquals(Arrays.asList("%s", "z"), loader.details);
    }

    @Test
    public void everyPlaceholderInATextGetsTheName() throws Exception {
        // Every %s receives the name, and %% becomes a single percent sign, as with String.format.
        QuizDataLoader.formatArg = "太郎さん";
        QuizDataLoader loader = new QuizDataLoader(new JSONObject("{"
                + "\"questions\":[{\"q1_1\":\"%sと%sは100%%同じ？\"}],"
                + "\"answers\":[{\"q1\":[{\"q1_a1_1\":\"%sも%s\"}]}],"
                + "\"details\":[{\"d_1\":\"%sの%s\"}]}"));
        assertEquals("太郎さんと太郎さんは100%同じ？", loader.questions.get(0).get(0));
        assertEquals("太郎さんも太郎さん", loader.answers.get(0).get(0).get(0));
        assertEquals("太郎さんの太郎さん", loader.details.get(0));
    }

    /**
     * getResultType is static and takes the per-question score list directly; the scores at
     * positions 0, 1, 2 and 26 must together give type 7.
     */
    @Test
    public void theLastAnswerOfEachGroupCountsOneLess() {
        Integer[] scores = new Integer[30];
        Arrays.fill(scores, 0);
        scores[0] = -1;
        scores[26] = 1;
        scores[1] = 1;
        scores[2] = 1;
        assertEquals(7, QuizSet.getResultType(new java.util.ArrayList<Integer>(Arrays.asList(scores))));
    }
}
