/*
 * Serializable holder for the client config of one producer. Equality and hash code depend only on
 * that config, and canEqual lets subclasses refuse equality with the base type.
 */
package cn.sh.chineseall.framework.queue.core.queue;

import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;

import java.io.Serializable;

public class QueueProducerDefinition implements Serializable, Cloneable {
    private static final long serialVersionUID = 519169260014717601L;

    private QueueClientConfig queueClientConfig;

    public QueueClientConfig getQueueClientConfig() {
        return queueClientConfig;
    }

    public void setQueueClientConfig(QueueClientConfig queueClientConfig) {
        this.queueClientConfig = queueClientConfig;
    }

    @Override
    public QueueProducerDefinition clone() {
        try {
            // Shallow copy: the clone shares the same config instance.
            return (QueueProducerDefinition) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, because the class implements Cloneable.
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof QueueProducerDefinition)) return false;
        QueueProducerDefinition other = (QueueProducerDefinition) o;
        // Asking the other object too keeps equals symmetric when a subclass overrides canEqual.
        if (!other.canEqual(this)) return false;
        Object thisConfig = this.getQueueClientConfig();
        Object otherConfig = other.getQueueClientConfig();
        if (thisConfig == null ? otherConfig != null : !thisConfig.equals(otherConfig))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof QueueProducerDefinition;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object config = this.getQueueClientConfig();
        // Worked example: a null config gives 1 * 59 + 43 = 102.
        result = result * PRIME + (config == null ? 43 : config.hashCode());
        return result;
    }

}
