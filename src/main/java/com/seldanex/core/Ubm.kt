package com.seldanex.core

import com.google.common.annotations.VisibleForTesting
import com.seldanex.core.block.UbBlock
import com.seldanex.core.block.option.UbOption
import com.seldanex.core.block.option.UbOptionPublisher
import com.seldanex.core.block.option.UbOptionUser
import com.seldanex.core.config.UbAppConfig
import com.seldanex.core.exception.UbmException
import com.seldanex.core.util.UbUtil
import com.seldanex.core.util.base64.UbBase64
import com.seldanex.core.util.log.UbLog

/**
 * UbM 사용하기 쉽도록 감싸주는 역할
 */
object Ubm {
    private val mBlockMap = HashMap<Class<out UbBlock>, UbBlock>()
    private val mBlockList = ArrayList<UbBlock>()
    private fun add(map: HashMap<Class<out UbBlock>, UbBlock>, block: UbBlock) {
        map[block.getType()] = block
    }

    /**
     * Target이 option user 인것을 참고 하여 option 공개
     *
     * @param option 공개 하려는 옵션
     * @param user 옵션을 공개 받아야 하는 유저
     * @return 옵션 publish 여부
     */
    private fun checkTarget(option: UbOption, user: UbOptionUser<*>): Boolean {
        //Target이 option user 인것을 참고 하여 option 공개
        val optionInterfaces = option.javaClass.interfaces
        return isSubOption(optionInterfaces, user.optionType)
    }

    /**
     * UbBlock 등록 체크
     *
     * @param block 등록 하려는 블록
     */
    private fun checkUbBlockType(block: UbBlock) {
        if (block.getType() == UbBlock::class.java) {
            throw UbmException.WrongBlock(block)
        }
    }

    /**
     * 블럭 타입을 알고 있으니 잘 안전하게 파악해서 넣어 준다.
     * 혹시라도 없는 타입의 블럭이라면 UbmException 생성
     */
    @JvmStatic
    fun <T : UbBlock> getBlock(block: Class<out T>): T {
        val found = mBlockMap[block] ?: throw UbmException.NoSuchBlock(block)
        return found as T
    }

    @JvmStatic
    val log: UbLog
        get() = getBlock(UbLog::class.java)

    /**
     * 해당 클래스가 UbOption 인지 확인
     *
     * @param interfaces 인터페이스가 포함되어 있는지 확인할 클래스들
     * @param optionType 찾는 클래스
     * @return true : option 이 맞음
     */
    private fun isSubOption(interfaces: Array<Class<*>>, optionType: Class<out UbOption?>): Boolean {
        if (interfaces.contains(optionType)) {
            return true
        }
        if (interfaces.contains(UbOption::class.java)) {
            return false
        }
        return interfaces.any {
            isSubOption(
                it.interfaces, optionType
            )
        }
    }

    /**
     * 옵션 공개를 위함
     *
     * 찾은 옵션 타입과 일치하는 option user 에 user attach option 호출
     *
     * @param <E> UbOption 의 타입
     * @param list target option 을 가질수 있는 list
     * @param user 옵션을 공개 받아야 하는 유저
     */
    private fun <E : UbOption> publishOption(list: List<E>, user: UbOptionUser<UbOption>) {
        for (opt in list) {
            if (checkTarget(opt, user)) {
                user.attachOption(opt)
            }
        }
    }

    /**
     * 옵션 공개를 위함
     *
     * 찾은 옵션 타입과 일치하는 option user 에 user attach option 호출
     *
     * @param list 옵션을 가질수 있는 list
     * @param map 옵션을 받을 수 있는 map
     */
    private fun publishOptions(list: List<UbOption>, map: HashMap<Class<out UbBlock>, UbBlock>) {
        for (opt in list) {
            val obList = map.values.mapNotNull {
                if (it is UbOptionUser<*>) {
                    it
                } else {
                    null
                }
            }
            for (ub in obList) {
                if (checkTarget(opt, ub as UbOptionUser<UbOption>)) {
                    ub.attachOption(opt)
                }
            }
        }
    }

    /**
     * 앱 실행시 추가로 필요한 블럭을 등록한다.
     */
    fun addExtraBlocks(blocks: List<UbBlock>) {
        if (blocks.size > 0) {
            mBlockList.addAll(blocks)
            if (mBlockMap.size > 0) {
                blocks.forEach {
                    registerBlock(it)
                }
            }
        }
    }

    /**
     * MAP을 참고 하여 Block List를 확인 합니다.
     *
     * @return block name list
     */
    val allBlockLists: String
        get() {
            return mBlockMap.values.sortedBy { it.javaClass.name }.joinToString("\n") { it.javaClass.name }
        }
    val afterAddBlocksList: ArrayList<UbBlock>
        @Synchronized get() = mBlockList

    val base64: UbBase64
        get() = getBlock(UbBase64::class.java)

    fun getConf(): UbAppConfig {
        return getBlock(UbAppConfig::class.java)
    }

    val util: UbUtil
        get() = UbUtil.INSTANCE

    /**
     * Block 등록 처리
     * option publisher 일 경우 해당 option 을 공개 해야 하는 대상 게시
     * option user(option 을 공개 받아야 하는 대상) block 에서 option 이 있는지 option publisher block 에서 확인
     * block을 map(HashMap<Class<? extends UbBlock>, UbBlock>) 에 등록
     *
     * @param block 등록 하려는 블럭
     */
    fun registerBlock(block: UbBlock) {
        checkUbBlockType(block)
        synchronized(mBlockMap) {
            if (block is UbOptionPublisher) {

                publishOptions(block.options, mBlockMap)
            }
            if (block is UbOptionUser<*>) {
                val list = mBlockMap.values.mapNotNull {
                    if (it is UbOptionPublisher) {
                        it
                    } else {
                        null
                    }
                }
                list.forEach {
                    publishOption(
                        it!!.options, block as UbOptionUser<UbOption>
                    )
                }
            }
            add(mBlockMap, block)
            try {
                log.v("New Block\n" + block.javaClass.name + " ")
            } catch (e: UbmException.NoSuchBlock) {
            }
        }
    }

    /**
     * 주로 테스트용으로 사용함
     */
    @VisibleForTesting
    fun unregisterAllBlocks() {
        mBlockMap.clear()
    }

    /**
     * 주로 테스트용으로 사용함
     */
    @VisibleForTesting
    fun unregisterBlock(block: UbBlock) {
        if (mBlockMap.keys.any { it == block.getType() }) {
            mBlockMap.remove(block.getType())
        }
    }
}
