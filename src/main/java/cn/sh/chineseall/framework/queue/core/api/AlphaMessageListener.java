package cn.sh.chineseall.framework.queue.core.api;

import cn.sh.chineseall.framework.queue.core.queue.AlphaMessage;

/**
 * 消息监听器
 *
 */
public interface AlphaMessageListener {

    /**
     * 事件处理方法
     * 当抛出 RejectAndRequeueException 时，消息会被框架立即重新投入队列
     * 实现类请谨慎抛出此异常
     *
     * @param message 队列中的消息
     */
    void onMessage(AlphaMessage message);

}
