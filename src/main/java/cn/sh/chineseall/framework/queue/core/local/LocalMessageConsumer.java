/*
 * Runs the in-process LOCAL queue: every producer and consumer with the same connection and queue
 * name shares one blocking deque, and each started consumer drains it on its own daemon thread
 * into its listener. The synchronized start, stop and close reach the loop only through the
 * volatile worker field. The loop keeps running while worker is its own thread, so stop ends it by
 * clearing the field and interrupting the thread, and close also blocks later starts.
 */
package cn.sh.chineseall.framework.queue.core.local;

import cn.sh.chineseall.framework.queue.core.api.AlphaMessageListener;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.queue.core.consumer.AbstractMessageConsumer;
import cn.sh.chineseall.framework.queue.core.consumer.RejectAndRequeueException;
import cn.sh.chineseall.framework.queue.core.queue.AlphaMessage;

import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * LOCAL 消费者: 在守护线程上从进程内队列取消息交给监听器
 *
 */
public class LocalMessageConsumer extends AbstractMessageConsumer {

    /**
     * 进程内队列, 按连接名和队列名, 所有生产者和消费者共用
     */
    private static final Map<String, BlockingDeque<AlphaMessage>> queues = new ConcurrentHashMap<>();

    private volatile Thread worker;
    private boolean closed;

    public LocalMessageConsumer(QueueClientConfig clientConfig, AlphaMessageListener listener) {
        super(clientConfig, listener);
    }

    static BlockingDeque<AlphaMessage> queueOf(QueueClientConfig config) {
        // Connection primary and queue orders give the key primary/orders; configs with the same
        // key get the same deque.
        String key = config.getConnectionConfig().getConnectionName() + "/" + config.getQueueName();
        return queues.computeIfAbsent(key, k -> new LinkedBlockingDeque<>());
    }

    @Override
    public synchronized void start() {
        // Returning here makes a repeated start do nothing and keeps a closed consumer stopped.
        if (closed || worker != null) {
            return;
        }
        worker = new Thread(this::consume, "local-consumer-" + getId());
        worker.setDaemon(true);
        worker.start();
    }

    @Override
    public synchronized void stop() {
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    @Override
    public synchronized void close() {
        closed = true;
        stop();
    }

    private void consume() {
        BlockingDeque<AlphaMessage> queue = queueOf(clientConfig);
        while (worker == Thread.currentThread()) {
            AlphaMessage message;
            try {
                message = queue.take();
            } catch (InterruptedException e) {
                // The interrupt from stop lands here, and the while test then sees worker cleared
                // and ends the loop.
                continue;
            }
            // stopped while taking: the message goes back to the head of the queue
            if (worker != Thread.currentThread()) {
                queue.addFirst(message);
                return;
            }
            try {
                ((AlphaMessageListener) listener).onMessage(message);
            } catch (RejectAndRequeueException e) {
                // A rejected message goes to the tail, behind the messages already waiting.
                queue.add(message);
            } catch (RuntimeException e) {
                // Any other runtime failure drops the message but keeps the loop alive.
                e.printStackTrace();
            }
        }
    }

}
