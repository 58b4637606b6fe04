/*
 * Creates an instance of each provider of a service type listed under META-INF/services, found
 * through ServiceLoader with the thread context class loader, in discovery order.
 */
package cn.sh.chineseall.framework.spi.common;

import java.util.List;
import java.util.ServiceLoader;
import java.util.stream.Collectors;

/**
 * 通过 java.util.ServiceLoader (META-INF/services) 安装的服务
 *
 */
public class InstalledServices {

    public static <T> List<T> installedList(Class<T> serviceType) {
        return ServiceLoader.load(serviceType).stream()
                .map(ServiceLoader.Provider::get)
                .collect(Collectors.toList());
    }

}
