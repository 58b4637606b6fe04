/*
 * Runnable demo of the queue core. AlphaQueueBeanPostProcessor fills Sender's annotated producer
 * field, and Printer listens on the LOCAL queue greetings, asking for two concurrent consumers.
 * main sends one message per argument, then waits on a latch sized to the argument count, so it
 * returns once every body is printed or after ten seconds.
 */
package cn.sh.chineseall.framework.queue.core.example;

import cn.sh.chineseall.framework.queue.core.api.AlphaMessageListener;
import cn.sh.chineseall.framework.queue.core.consumer.QueueConsumer;
import cn.sh.chineseall.framework.queue.core.consumer.QueueDestination;
import cn.sh.chineseall.framework.queue.core.processor.AlphaQueueBeanPostProcessor;
import cn.sh.chineseall.framework.queue.core.producer.AlphaQueueProducer;
import cn.sh.chineseall.framework.queue.core.queue.AlphaMessage;
import cn.sh.chineseall.framework.queue.core.queue.MessageProducer;
import cn.sh.chineseall.framework.queue.core.queue.QueueSystem;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Starts a Spring context through the queue core, sends each argument as one message on the LOCAL
 * queue "greetings" and prints each body the listener receives.
 */
public class LocalQueueExample {

    /**
     * Static because Spring creates Printer, so the listener cannot be handed the latch; main sets
     * it before the context starts.
     */
    static CountDownLatch received;

    static class Sender {
        @AlphaQueueProducer(system = QueueSystem.LOCAL, queue = "greetings")
        private MessageProducer producer;
    }

    @QueueConsumer(destination = @QueueDestination(system = QueueSystem.LOCAL, queue = "greetings"), concurrentConsumers = 2)
    static class Printer implements AlphaMessageListener {
        @Override
        public void onMessage(AlphaMessage message) {
            System.out.println("received: " + message.getBody());
            received.countDown();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        received = new CountDownLatch(args.length);
        // The await stays inside the try so the context is still open while messages are
        // delivered.
        try (AnnotationConfigApplicationContext context =
                     new AnnotationConfigApplicationContext(AlphaQueueBeanPostProcessor.class, Sender.class, Printer.class)) {
            for (String body : args) {
                AlphaMessage message = new AlphaMessage();
                message.setBody(body);
                context.getBean(Sender.class).producer.produce(message);
            }
            // The result of await is ignored, so a timeout just ends the demo with fewer lines
            // printed.
            received.await(10, TimeUnit.SECONDS);
        }
    }
}
