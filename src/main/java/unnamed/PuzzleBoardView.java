package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The logo puzzle. Both bitmaps are cut into columns x rows pieces. The table shows the grey
 * pieces where the colour ones go; the holder below holds the colour pieces, shuffled, margin px
 * apart. Tapping a piece selects it and tapping a cell places it: only the piece cut from that
 * cell fits, any other tap drops the selection. The board finishes when every piece is in place,
 * or is interrupted when the clock reaches TIME_LIMIT. Pieces and cells are numbered
 * row * columns + column.
 */
public class PuzzleBoardView {

    /** The time allowed for one game, in ms. */
    public static final long TIME_LIMIT = 10 * 60 * 1000L;
    private static final long TICK_MILLIS = 10L;

    public int columns = 1;
    public int rows = 1;
    public int margin = 0;

    public boolean running = false;
    public boolean paused = false;
    public boolean finished = false;
    public boolean interrupted = false;

    public Context context;
    public Bitmap normalBitmap;
    public Bitmap grayBitmap;
    public FrameLayout tableView;
    public LinearLayout holderView;
    /** The colour pieces in the holder, by piece number. */
    public ImageView[] pieceViews;
    /** The table's cells, by cell number. */
    public ImageView[] cellViews;
    public PuzzleBoardListener boardListener;

    public ScheduledExecutorService executor;
    public ScheduledFuture<?> timerTask;
    public Handler handler;

    private Bitmap[] normalPieces;
    private Bitmap[] grayPieces;
    private boolean[] placed;
    private LinearLayout pieceRow;
    private int cellWidth;
    private int cellHeight;
    private int selected = -1;
    /** ms counted before the current run. */
    private long elapsed = 0L;
    /** Uptime when the current run started. */
    private long startedAt = 0L;

    public PuzzleBoardView(Context context, Bitmap normal, Bitmap gray) {
        this.context = context;
        this.normalBitmap = normal;
        this.grayBitmap = gray;
        this.handler = new Handler(Looper.getMainLooper());
        this.executor = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * The grey image cut into cells, as large as fits in the parent less margin on each side.
     */
    public FrameLayout buildTable(LinearLayout parent) {
        cutPieces();
        int width = normalBitmap.getWidth();
        int height = normalBitmap.getHeight();
        float scale = Math.min((float) (parent.getWidth() - 2 * margin) / width,
                (float) (parent.getHeight() - 2 * margin) / height);
        cellWidth = Math.max(1, Math.round(width * scale / columns));
        cellHeight = Math.max(1, Math.round(height * scale / rows));

        tableView = new FrameLayout(context);
        tableView.setLayoutParams(new LinearLayout.LayoutParams(cellWidth * columns, cellHeight * rows));
        cellViews = new ImageView[columns * rows];
        for (int i = 0; i < cellViews.length; i++) {
            ImageView cell = new ImageView(context);
            cell.setScaleType(ImageView.ScaleType.FIT_XY);
            cell.setImageBitmap(grayPieces[i]);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cellWidth, cellHeight);
            params.leftMargin = i % columns * cellWidth;
            params.topMargin = i / columns * cellHeight;
            cell.setLayoutParams(params);
            cell.setOnClickListener(new CellClickListener(i));
            cellViews[i] = cell;
            tableView.addView(cell);
        }
        return tableView;
    }

    /**
     * A scrolling strip of the colour pieces, at cell size unless the parent is lower.
     */
    public LinearLayout buildHolder(LinearLayout parent) {
        int height = Math.max(1, Math.min(cellHeight, parent.getHeight() - 2 * margin));
        int width = Math.max(1, cellWidth * height / Math.max(1, cellHeight));

        holderView = new LinearLayout(context);
        holderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holderView.setGravity(Gravity.CENTER);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        pieceRow = new LinearLayout(context);
        pieceRow.setOrientation(LinearLayout.HORIZONTAL);
        pieceRow.setPadding(0, 0, margin, 0);
        pieceViews = new ImageView[columns * rows];
        for (int i = 0; i < pieceViews.length; i++) {
            ImageView piece = new ImageView(context);
            piece.setScaleType(ImageView.ScaleType.FIT_XY);
            piece.setImageBitmap(normalPieces[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.leftMargin = margin;
            piece.setLayoutParams(params);
            piece.setOnClickListener(new PieceClickListener(i));
            pieceViews[i] = piece;
            pieceRow.addView(piece);
        }
        scrollView.addView(pieceRow);
        holderView.addView(scrollView);
        return holderView;
    }

    /**
     * Stops the clock at zero, empties the table and deals the pieces into the holder in a new
     * order. The board waits for resume().
     */
    public void reset() {
        cancelTimer();
        elapsed = 0L;
        running = false;
        paused = false;
        finished = false;
        interrupted = false;
        selected = -1;
        if (pieceViews != null) {
            List<Integer> order = new ArrayList<>();
            for (int i = 0; i < pieceViews.length; i++) {
                order.add(i);
                placed[i] = false;
                cellViews[i].setImageBitmap(grayPieces[i]);
            }
            Collections.shuffle(order);
            pieceRow.removeAllViews();
            for (int i : order) {
                pieceViews[i].setAlpha(1f);
                pieceViews[i].setVisibility(View.VISIBLE);
                pieceRow.addView(pieceViews[i]);
            }
        }
        if (boardListener != null) {
            boardListener.onTick(0L);
        }
    }

    /**
     * Starts the clock, or carries it on from where it stopped. A finished board stays finished.
     */
    public void resume() {
        if (finished || running) {
            return;
        }
        startedAt = SystemClock.uptimeMillis();
        running = true;
        paused = false;
        timerTask = executor.scheduleAtFixedRate(new TickPoster(), 0L, TICK_MILLIS, TimeUnit.MILLISECONDS);
    }

    /**
     * Stops the clock and keeps the time counted so far.
     */
    public void stop() {
        cancelTimer();
        if (running) {
            elapsed = elapsedMillis();
            running = false;
        }
    }

    /**
     * Stops a running board and marks it paused, so that coming back resumes it. A board that is
     * already stopped (behind a dialog) stays as it is.
     */
    public void pause() {
        if (running) {
            stop();
            paused = true;
        }
    }

    /** The time counted so far, in ms. */
    public long elapsedMillis() {
        return running ? elapsed + SystemClock.uptimeMillis() - startedAt : elapsed;
    }

    private void cutPieces() {
        normalPieces = new Bitmap[columns * rows];
        grayPieces = new Bitmap[columns * rows];
        placed = new boolean[columns * rows];
        int width = normalBitmap.getWidth();
        int height = normalBitmap.getHeight();
        for (int i = 0; i < normalPieces.length; i++) {
            int column = i % columns;
            int row = i / columns;
            int x = column * width / columns;
            int y = row * height / rows;
            int w = (column + 1) * width / columns - x;
            int h = (row + 1) * height / rows - y;
            normalPieces[i] = Bitmap.createBitmap(normalBitmap, x, y, w, h);
            grayPieces[i] = Bitmap.createBitmap(grayBitmap, x, y, w, h);
        }
    }

    private void cancelTimer() {
        if (timerTask != null) {
            timerTask.cancel(false);
            timerTask = null;
        }
    }

    private void select(int piece) {
        if (!running) {
            return;
        }
        if (selected >= 0) {
            pieceViews[selected].setAlpha(1f);
        }
        selected = piece;
        pieceViews[piece].setAlpha(0.5f);
    }

    private void place(int cell) {
        if (!running || selected < 0) {
            return;
        }
        pieceViews[selected].setAlpha(1f);
        if (selected == cell) {
            placed[cell] = true;
            cellViews[cell].setImageBitmap(normalPieces[cell]);
            pieceViews[cell].setVisibility(View.GONE);
        }
        selected = -1;
        for (boolean done : placed) {
            if (!done) {
                return;
            }
        }
        long time = elapsedMillis();
        cancelTimer();
        elapsed = time;
        boardListener.onSolved(time);
    }

    /** On the UI thread: sends the time, or ends the game when the limit is reached. */
    private void tick() {
        if (!running || boardListener == null) {
            return;
        }
        long time = elapsedMillis();
        if (time >= TIME_LIMIT) {
            cancelTimer();
            elapsed = TIME_LIMIT;
            boardListener.onTimeUp(TIME_LIMIT);
        } else {
            boardListener.onTick(time);
        }
    }

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    /** Runs on the executor and hands each tick to the UI thread. */
    private final class TickPoster implements Runnable {
        @Override
        public void run() {
            Handler h = handler;
            if (h != null) {
                h.post(tickRunnable);
            }
        }
    }

    private final class PieceClickListener implements View.OnClickListener {
        private final int piece;

        PieceClickListener(int piece) {
            this.piece = piece;
        }

        @Override
        public void onClick(View v) {
            select(piece);
        }
    }

    private final class CellClickListener implements View.OnClickListener {
        private final int cell;

        CellClickListener(int cell) {
            this.cell = cell;
        }

        @Override
        public void onClick(View v) {
            place(cell);
        }
    }
}
