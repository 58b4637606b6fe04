/*
 * Contract for a queue consumer: its identity, its target system and queue, and start, stop and
 * close controls.
 */
package cn.sh.chineseall.framework.queue.core.queue;

public interface MessageConsumer {

    String getId();

    QueueSystem getQueueSystem();

    String getQueueName();

    void start();

    void stop();

    void close();
}
