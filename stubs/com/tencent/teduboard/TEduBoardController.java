// Stand-in for Tencent's interactive whiteboard SDK (TEduBoard): the controller and the nested parameter, colour,
// file and callback types CurriculumLiveActivity uses. Nothing is drawn or synced: the render view is a plain View,
// and the controller records the calls' state (brush size and colour, background colour, undo / redo / clear counts,
// boards, transcoded files added). init(...) fires onTEBInit then onTEBHistroyDataSyncCompleted on the main thread to
// the callbacks registered by then (the app adds its callback right after init). Test hooks: the getters at the end
// (the activity keeps its controller in the public static field CurriculumLiveActivity.mBoard).
package com.tencent.teduboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TEduBoardController {

    public static final String DEFAULT_BOARD = "#DEFAULT";

    private final View renderView;
    private final List<TEduBoardCallback> callbacks = new CopyOnWriteArrayList<>();

    private boolean initialized;
    private TEduBoardInitParam initParam;

    private int brushThin = 100;
    private TEduBoardColor brushColor;
    private TEduBoardColor backgroundColor;
    private int clearCount;
    private int undoCount;
    private int redoCount;

    private final List<String> boards = new ArrayList<>();
    private String currentBoard;
    private final Map<String, TEduBoardTranscodeFileResult> files = new LinkedHashMap<>();
    private int nextId = 1;

    public TEduBoardController(Context context) {
        renderView = new View(context);
        boards.add(DEFAULT_BOARD);
        currentBoard = DEFAULT_BOARD;
    }

    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        this.initParam = initParam;
        this.initialized = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!initialized) {
                return;
            }
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBInit();
            }
            for (TEduBoardCallback callback : callbacks) {
                callback.onTEBHistroyDataSyncCompleted();
            }
        });
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public View getBoardRenderView() {
        return renderView;
    }

    public void uninit() {
        initialized = false;
        callbacks.clear();
    }

    public void reset() {
        boards.clear();
        boards.add(DEFAULT_BOARD);
        currentBoard = DEFAULT_BOARD;
        files.clear();
    }

    /** Adds a blank board after the current ones and shows it; returns its id. */
    public String addBoard(String url) {
        String boardId = "board-" + (nextId++);
        boards.add(boardId);
        currentBoard = boardId;
        return boardId;
    }

    public void gotoBoard(String boardId) {
        currentBoard = boardId;
    }

    public void clear(boolean clearBackground) {
        clearCount++;
    }

    public void undo() {
        undoCount++;
    }

    public void redo() {
        redoCount++;
    }

    public void setBrushThin(int thin) {
        brushThin = thin;
    }

    public void setBrushColor(TEduBoardColor color) {
        brushColor = color;
    }

    public void setBackgroundColor(TEduBoardColor color) {
        backgroundColor = color;
    }

    /**
     * Adds a transcoded file: one board per page ("fileId#1".."fileId#pages"), each with the thumbnail
     * "url#page"; shows its first page. Returns the file id.
     */
    public String addTranscodeFile(TEduBoardTranscodeFileResult result) {
        String fileId = "file-" + (nextId++);
        files.put(fileId, result);
        List<String> fileBoards = getFileBoardList(fileId);
        boards.addAll(fileBoards);
        if (!fileBoards.isEmpty()) {
            currentBoard = fileBoards.get(0);
        }
        return fileId;
    }

    public List<String> getFileBoardList(String fileId) {
        List<String> list = new ArrayList<>();
        TEduBoardTranscodeFileResult result = files.get(fileId);
        if (result != null) {
            for (int page = 1; page <= result.pages; page++) {
                list.add(fileId + "#" + page);
            }
        }
        return list;
    }

    public List<String> getThumbnailImages(String fileId) {
        List<String> list = new ArrayList<>();
        TEduBoardTranscodeFileResult result = files.get(fileId);
        if (result != null) {
            for (int page = 1; page <= result.pages; page++) {
                list.add(result.url + "#" + page);
            }
        }
        return list;
    }

    // ---- test hooks ----

    public boolean isInitialized() {
        return initialized;
    }

    public TEduBoardInitParam getInitParam() {
        return initParam;
    }

    public int getBrushThin() {
        return brushThin;
    }

    public TEduBoardColor getBrushColor() {
        return brushColor;
    }

    public TEduBoardColor getBackgroundColor() {
        return backgroundColor;
    }

    public int getClearCount() {
        return clearCount;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public int getRedoCount() {
        return redoCount;
    }

    /** All board ids in order, starting with DEFAULT_BOARD. */
    public List<String> getBoardList() {
        return new ArrayList<>(boards);
    }

    public String getCurrentBoard() {
        return currentBoard;
    }

    /** File id → the transcoded file added under it, in order of adding (emptied by reset()). */
    public Map<String, TEduBoardTranscodeFileResult> getFiles() {
        return new LinkedHashMap<>(files);
    }

    // ---- nested types ----

    public static class TEduBoardAuthParam {
        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
        }
    }

    public static class TEduBoardInitParam {
        public boolean timSync;
        public boolean drawEnable;
    }

    public static class TEduBoardColor {
        private final int argb;

        public TEduBoardColor(int argb) {
            this.argb = argb;
        }

        /** Test hook: the colour as an ARGB int. */
        public int getArgb() {
            return argb;
        }
    }

    public static class TEduBoardTranscodeFileResult {
        public String taskid;
        public int progress;
        public int status;
        public String title;
        public String url;
        public int pages;

        public TEduBoardTranscodeFileResult(String title, String url, int pages, String resolution) {
            this.title = title;
            this.url = url;
            this.pages = pages;
        }
    }

    public interface TEduBoardCallback {

        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBInit();

        void onTEBHistroyDataSyncCompleted();

        void onTEBDeleteBoard(List<String> boardList, String fileId);

        void onTEBAddBoard(List<String> boardList, String fileId);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBGotoStep(int currentStep, int totalStep);

        void onTEBSyncData(String data);

        void onTEBRectSelected();

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBRefresh();

        void onTEBAddTranscodeFile(String fileId);

        void onTEBDeleteFile(String fileId);

        void onTEBSwitchFile(String fileId);

        void onTEBFileUploadProgress(String path, int currentBytes, int totalBytes, int uploadSpeed, float percent);

        void onTEBFileUploadStatus(String path, int status, int code, String statusMsg);

        void onTEBFileTranscodeProgress(String path, String errorCode, String errorMsg,
                TEduBoardTranscodeFileResult result);

        void onTEBH5FileStatusChanged(String fileId, int status);

        void onTEBAddImagesFile(String fileId);

        void onTEBAddImageElement(String url);

        void onTEBVideoStatusChanged(String fileId, int status, float progress, float duration);

        void onTEBSetBackgroundImage(String url);

        void onTEBImageStatusChanged(String boardId, String url, int status);

        void onTEBBackgroundH5StatusChanged(String boardId, String url, int status);
    }
}
