/*
 * Adapts the producer and consumer injectors into one Spring bean post-processor. Each hook passes
 * the bean to the producer injector first, then hands whatever it returns to the consumer
 * injector, so the second stage sees any replacement object the first stage produced.
 */
package cn.sh.chineseall.framework.queue.core.processor;

import cn.sh.chineseall.framework.core.context.FrameworkBeanPostProcessor;
import cn.sh.chineseall.framework.queue.core.consumer.MessageConsumerInjector;
import cn.sh.chineseall.framework.queue.core.producer.MessageProducerInjector;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

public class AlphaQueueBeanPostProcessor implements FrameworkBeanPostProcessor, BeanPostProcessor {

    /**
     * Both injectors are created eagerly, one pair per processor instance.
     */
    private MessageProducerInjector messageProducerInjector = new MessageProducerInjector();
    private MessageConsumerInjector messageConsumerInjector = new MessageConsumerInjector();

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        // Reassigning bean chains the stages, so the consumer stage gets the producer stage's
        // result rather than the original argument.
        bean = messageProducerInjector.postProcessBeforeInitialization(bean, beanName);
        return messageConsumerInjector.postProcessBeforeInitialization(bean, beanName);
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        bean = messageProducerInjector.postProcessAfterInitialization(bean, beanName);
        return messageConsumerInjector.postProcessAfterInitialization(bean, beanName);
    }
}
