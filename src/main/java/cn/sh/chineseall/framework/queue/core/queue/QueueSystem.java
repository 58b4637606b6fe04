/*
 * Lists the supported queue systems and finds each one's installed producer and consumer builders
 * through the static registries.
 */
package cn.sh.chineseall.framework.queue.core.queue;

public enum QueueSystem {
    RMQ,
    AMQ,
    LOCAL;

    public boolean installed() {
        // A system counts as installed only when both a producer and a consumer builder are
        // registered for it.
        return getProducerBuilder() != null && getConsumerBuilder() != null;
    }

    public MessageProducerBuilder getProducerBuilder() {
        return MessageProducerBuilder.load(this);
    }

    public MessageConsumerBuilder getConsumerBuilder() {
        return MessageConsumerBuilder.load(this);
    }

}
