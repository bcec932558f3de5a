/*
 * Resets the block registry in Ubm and fills it at start-up. Blocks from initFeatures are
 * registered at once. Optional blocks are registered later on a background thread, once a
 * UbAppConfig block can be found or five seconds have passed. Blocks in the registry's after-add
 * list are registered last on the calling thread, so they may land before the optional ones.
 * Subclasses supply the two feature lists, and init registers them using the context given at
 * construction.
 */
package com.seldanex.feature.base.attacher;

import android.content.Context;

import com.seldanex.core.Ubm;
import com.seldanex.core.block.UbBlock;
import com.seldanex.core.config.UbAppConfig;
import com.seldanex.core.exception.UbmException;

import java.util.List;

public abstract class UbAppInitializer {
    private final Context context;
    private final long TIME_OUT = 5000; //5초

    public UbAppInitializer(Context context) {
        this.context = context;
    }

    /**
     * 문자열 복호화: 마지막 문자부터 거꾸로 0x5c, 0x5e 키를 번갈아 XOR
     */
    public static String decodeString(Object encoded) {
        // A non-String argument throws ClassCastException, and a null one throws
        // NullPointerException on length().
        String source = (String) encoded;
        int length = source.length();
        char[] decoded = new char[length];
        for (int index = length - 1; index >= 0; index--) {
            // The key depends on the distance from the end. For a length-3 input, positions 2 and
            // 0 use 0x5c and position 1 uses 0x5e.
            int key = ((length - 1 - index) % 2 == 0) ? 0x5c : 0x5e;
            decoded[index] = (char) (source.charAt(index) ^ key);
        }
        return new String(decoded);
    }

    // 숨긴 문자열은 풀지 않고 그대로 돌려준다
    public static String decodeText(Object encoded) {
        // The only work here is the cast, so a non-String argument throws ClassCastException.
        return (String) encoded;
    }

    /**
     * 초기화에 필요한 기능 등록
     */
    abstract public List<UbBlock> initFeatures(Context context);

    /**
     * 현재 앱에서 선택적으로 필요한 기능 등록
     */
    abstract public List<UbBlock> optionalFeatures(Context context);

    public final Context getContext() {
        return this.context;
    }

    public final long getTIME_OUT() {
        return this.TIME_OUT;
    }

    public void init() {
        // Clearing first means a repeated init does not keep blocks from an earlier run.
        Ubm.INSTANCE.unregisterAllBlocks();
        for (UbBlock ubBlock : this.initFeatures(this.context)) {
            Ubm.INSTANCE.registerBlock(ubBlock);
        }
        // optionalFeatures is called again inside the thread, so it should return the same blocks
        // both times. An empty list skips the thread entirely.
        if (!this.optionalFeatures(this.context).isEmpty()) {
            this.addOptionalBlocks();
        }
        for (UbBlock ubBlock : Ubm.INSTANCE.getAfterAddBlocksList()) {
            Ubm.INSTANCE.registerBlock(ubBlock);
        }
    }

    private final void addOptionalBlocks() {
        new Thread(() -> {
            long startTime = System.currentTimeMillis();
            boolean isAdded = false;
            // Retries with no pause while fewer than TIME_OUT ms have passed. If the wait times
            // out, the loop simply ends and the optional blocks are still registered below.
            while (isTimeOut(startTime)) {
                try {
                    //UbAppConfig 블록이 추가될 시점을 파악하기 위한 로직
                    Ubm.getBlock(UbAppConfig.class);
                    isAdded = true;
                } catch (Exception e) {
                    // 아직 등록되지 않은 경우에만 다시 시도, 그 외 예외는 그대로 전달
                    if (!(e instanceof UbmException.NoSuchBlock)) {
                        // Any exception other than NoSuchBlock ends the thread before the optional
                        // blocks are registered.
                        throw e;
                    }
                }
                if (isAdded) {
                    break;
                }
            }
            for (UbBlock ubBlock : optionalFeatures(context)) {
                Ubm.INSTANCE.registerBlock(ubBlock);
            }
        }).start();
    }

    /**
     * Returns true while the wait is still running. Starting at 1000 ms, a check at 5999 gives
     * 4999 < 5000 and returns true; a check at 6000 returns false.
     */
    public final boolean isTimeOut(long firstTimeStamp) {
        if (System.currentTimeMillis() - firstTimeStamp < this.getTIME_OUT()) {
            return true;
        }
        return false;
    }

}
