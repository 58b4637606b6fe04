package cn.sh.chineseall.framework.core.context;

/**
 * 框架各部分的 Spring BeanPostProcessor 标记接口
 *
 */
public interface FrameworkBeanPostProcessor {
}
