/*
 * Runs the LOCAL queue end to end, checking routing by queue name, concurrent consumers, disabled
 * listeners, requeue on RejectAndRequeueException, and stop, start and close on a bare consumer.
 * Spring creates the listeners, so they report into static blocking queues that the tests poll
 * with timeouts; a short poll returning null is how a test shows nothing more arrived. LOCAL
 * deques are static and keyed by connection and queue name, so each test uses queue names of its
 * own to stay independent of the others.
 */
package cn.sh.chineseall.framework.queue.core.local;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.sh.chineseall.framework.queue.core.api.AlphaMessageListener;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfig;
import cn.sh.chineseall.framework.queue.core.config.QueueClientConfigBuilder;
import cn.sh.chineseall.framework.queue.core.consumer.QueueConsumer;
import cn.sh.chineseall.framework.queue.core.consumer.QueueDestination;
import cn.sh.chineseall.framework.queue.core.consumer.RejectAndRequeueException;
import cn.sh.chineseall.framework.queue.core.processor.AlphaQueueBeanPostProcessor;
import cn.sh.chineseall.framework.queue.core.producer.AlphaQueueProducer;
import cn.sh.chineseall.framework.queue.core.queue.AlphaMessage;
import cn.sh.chineseall.framework.queue.core.queue.MessageConsumer;
import cn.sh.chineseall.framework.queue.core.queue.MessageProducer;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

class LocalQueueTest {

    /**
     * One static queue per listener, because the tests cannot reach the listener instances Spring
     * creates.
     */
    static final BlockingQueue<String> onOrders = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> onInvoices = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> onShared = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> onDisabled = new LinkedBlockingQueue<>();
    static final BlockingQueue<String> onRequeue = new LinkedBlockingQueue<>();
    /**
     * Three parties, so the shared test passes only if three listener calls wait here at the same
     * time, which needs three separate consumer threads.
     */
    static final CyclicBarrier allSharedConsumersBusy = new CyclicBarrier(3);

    /**
     * Every context registers Sender, so all four producer fields are filled in each test, even
     * when no listener reads that queue.
     */
    static class Sender {
        @AlphaQueueProducer(system = QueueSystem.LOCAL, queue = "orders")
        private MessageProducer orders;
        @AlphaQueueProducer(system = QueueSystem.LOCAL, queue = "shared")
        private MessageProducer shared;
        @AlphaQueueProducer(system = QueueSystem.LOCAL, queue = "disabled")
        private MessageProducer disabled;
        @AlphaQueueProducer(system = QueueSystem.LOCAL, queue = "requeue")
        private MessageProducer requeue;
    }

    @QueueConsumer(destination = @QueueDestination(system = QueueSystem.LOCAL, queue = "orders"))
    static class OrderListener implements AlphaMessageListener {
        public void onMessage(AlphaMessage message) {
            onOrders.add(message.getBody());
        }
    }

    @QueueConsumer(destination = @QueueDestination(system = QueueSystem.LOCAL, queue = "invoices"))
    static class InvoiceListener implements AlphaMessageListener {
        public void onMessage(AlphaMessage message) {
            onInvoices.add(message.getBody());
        }
    }

    @QueueConsumer(destination = @QueueDestination(system = QueueSystem.LOCAL, queue = "shared"), concurrentConsumers = 3)
    static class SharedListener implements AlphaMessageListener {
        public void onMessage(AlphaMessage message) {
            // Records the thread name rather than the body, so the test can count distinct
            // consumers.
            onShared.add(Thread.currentThread().getName());
            try {
                // Holding each call until three are running keeps one thread from taking all three
                // messages; on a timeout the barrier breaks, later calls pass at once, and
                // repeated names show up.
                allSharedConsumersBusy.await(2, TimeUnit.SECONDS);
            } catch (Exception e) {
                // fewer than three consumers: the names recorded tell
            }
        }
    }

    @QueueConsumer(destination = @QueueDestination(system = QueueSystem.LOCAL, queue = "disabled"), enabled = false)
    static class DisabledListener implements AlphaMessageListener {
        public void onMessage(AlphaMessage message) {
            onDisabled.add(message.getBody());
        }
    }

    @QueueConsumer(destination = @QueueDestination(system = QueueSystem.LOCAL, queue = "requeue"))
    static class RequeueListener implements AlphaMessageListener {
        /**
         * Per-instance flag, so only the first again is rejected and its requeued copy is
         * accepted.
         */
        final AtomicBoolean rejected = new AtomicBoolean();

        public void onMessage(AlphaMessage message) {
            onRequeue.add(message.getBody());
            if (message.getBody().equals("bad")) {
                // A plain runtime failure: the consumer drops this message and goes on to the
                // next.
                throw new IllegalStateException("bad message");
            }
            if (message.getBody().equals("again") && rejected.compareAndSet(false, true)) {
                throw new RejectAndRequeueException();
            }
        }
    }

    static AlphaMessage message(String body) {
        AlphaMessage message = new AlphaMessage();
        message.setBody(body);
        return message;
    }

    /**
     * register followed by refresh lets each test pick its listeners, while
     * AlphaQueueBeanPostProcessor and Sender are always present.
     */
    static AnnotationConfigApplicationContext context(Class<?>... listeners) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.register(AlphaQueueBeanPostProcessor.class, Sender.class);
        context.register(listeners);
        context.refresh();
        return context;
    }

    @Test
    void aProducedMessageReachesTheListenerOfItsQueueOnce() throws Exception {
        try (AnnotationConfigApplicationContext context = context(OrderListener.class, InvoiceListener.class)) {
            context.getBean(Sender.class).orders.produce(message("order-1"));

            assertEquals("order-1", onOrders.poll(5, TimeUnit.SECONDS));
            // A 300 ms poll that returns null shows the message was delivered once, not twice.
            assertNull(onOrders.poll(300, TimeUnit.MILLISECONDS));
            // The message reached only the listener of its own queue.
            assertTrue(onInvoices.isEmpty());
        }
    }

    @Test
    void concurrentConsumersShareTheQueueAndADisabledListenerGetsNone() throws Exception {
        // DisabledListener is registered but marked enabled = false, so nothing should read its
        // queue.
        try (AnnotationConfigApplicationContext context = context(SharedListener.class, DisabledListener.class)) {
            Sender sender = context.getBean(Sender.class);
            for (int i = 0; i < 3; i++) {
                sender.shared.produce(message("m" + i));
            }
            sender.disabled.produce(message("ignored"));

            Set<String> consumers = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                consumers.add(onShared.poll(5, TimeUnit.SECONDS));
            }
            // Three different thread names mean three consumers each took one message.
            assertEquals(3, consumers.size());
            assertNull(onDisabled.poll(300, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    void aRejectedMessageComesAgainAndAFailedOneIsDropped() throws Exception {
        try (AnnotationConfigApplicationContext context = context(RequeueListener.class)) {
            Sender sender = context.getBean(Sender.class);
            for (String body : List.of("again", "bad", "next")) {
                sender.requeue.produce(message(body));
            }

            List<String> received = new ArrayList<>();
            // Three messages are sent but four deliveries are expected, because again is seen
            // twice.
            for (int i = 0; i < 4; i++) {
                received.add(onRequeue.poll(5, TimeUnit.SECONDS));
            }
            // Sorting compares only the contents, because timing decides whether the requeued copy
            // lands before or after the later messages.
            Collections.sort(received);
            assertEquals(List.of("again", "again", "bad", "next"), received);
            // There is no fifth delivery: bad is not retried and the second again is accepted.
            assertNull(onRequeue.poll(300, TimeUnit.MILLISECONDS));
        }
    }

    @Test
    void aStoppedConsumerTakesNothingUntilItStartsAgain() throws Exception {
        // Only LOCAL reports itself installed here.
        assertTrue(QueueSystem.LOCAL.installed());
        assertFalse(QueueSystem.AMQ.installed());
        assertFalse(QueueSystem.RMQ.installed());

        QueueClientConfig config = QueueClientConfigBuilder.build(QueueSystem.LOCAL, "primary", "paused");
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Built directly from the LOCAL builders, without Spring; the consumer and the producer
        // share the deque for primary/paused.
        MessageConsumer consumer = QueueSystem.LOCAL.getConsumerBuilder().build(config, m -> received.add(m.getBody()));
        MessageProducer producer = QueueSystem.LOCAL.getProducerBuilder().getMessageProducer(config);

        // Produced before start, the message waits in the deque until the consumer starts.
        producer.produce(message("before start"));
        consumer.start();
        assertEquals("before start", received.poll(5, TimeUnit.SECONDS));

        // After stop, a message the old worker has taken goes back to the head of the deque, so it
        // stays queued.
        consumer.stop();
        producer.produce(message("while stopped"));
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
        // The restarted worker picks up the message left while stopped.
        consumer.start();
        assertEquals("while stopped", received.poll(5, TimeUnit.SECONDS));

        consumer.close();
        // start after close does nothing, so this message stays queued.
        consumer.start();
        producer.produce(message("after close"));
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
    }
}
