/*
 * Collects the fields declared by a class and by each of its superclasses, filtered by the static
 * and final flags.
 */
package cn.sh.chineseall.framework.core.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具
 *
 */
public class ReflectionUtils {

    /**
     * 类及其所有父类声明的字段
     */
    public static List<Field> allFieldsIncludingAncestors(Class<?> type, boolean includeStatic, boolean includeFinal) {
        List<Field> fields = new ArrayList<>();
        // doWithFields walks from the class up through its superclasses and adds each field the
        // filter accepts; with both flags false, a static final constant is dropped.
        org.springframework.util.ReflectionUtils.doWithFields(type, fields::add, field ->
                (includeStatic || !Modifier.isStatic(field.getModifiers()))
                        && (includeFinal || !Modifier.isFinal(field.getModifiers())));
        return fields;
    }

}
