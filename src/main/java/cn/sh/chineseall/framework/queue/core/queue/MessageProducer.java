/*
 * Single-method contract for publishing an AlphaMessage.
 */
package cn.sh.chineseall.framework.queue.core.queue;

public interface MessageProducer {

    void produce(AlphaMessage message);

}
