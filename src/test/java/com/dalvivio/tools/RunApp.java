package com.dalvivio.tools;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AndroidSdkShadowMatcher;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassHandlerBuilder;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowMap;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.MethodHandleDecorator;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.SdkPicker;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.util.inject.Injector;

/**
 * Starts the app under Robolectric WITHOUT JUnit: builds the same Android sandbox that
 * RobolectricTestRunner builds (robolectric.properties, test_config.properties and the
 * annotations on this class are honoured), starts the application from the manifest, resolves
 * the LAUNCHER activity through the PackageManager, runs it to RESUMED and writes a PNG of its
 * window. Uses Robolectric's internal API (org.robolectric.internal.*), pinned to 4.18.1.
 *
 * <p>The application is com.dalvivio.TestNfApplication, which starts the backend stand-in and points
 * the app at it (dalvivio.server, dalvivio.pay, dalvivio.upload) before NfApplication starts.
 * Usage: mvn -q test-compile exec:exec@run-app
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public final class RunApp {

    public static void main(String[] args) throws Throwable {
        String png = args.length > 0 ? args[0] : "target/screenshots/app.png";
        System.setProperty("java.awt.headless", "true");

        Injector injector = new Injector.Builder().bind(Properties.class, System.getProperties()).build();

        // 1. configuration: robolectric.properties + annotations on this class
        ConfigurationStrategy strategy = injector.getInstance(ConfigurationStrategy.class);
        Method entry = RunApp.class.getMethod("main", String[].class);
        Configuration configuration = strategy.getConfig(RunApp.class, entry);
        Config config = configuration.get(Config.class);

        // 2. manifest + resources apk from com/android/tools/test_config.properties
        Properties buildProps = new Properties();
        try (java.io.InputStream in = RunApp.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            if (in == null) {
                throw new IllegalStateException("com/android/tools/test_config.properties not on the class path");
            }
            buildProps.load(in);
        }
        AndroidManifest manifest = RobolectricTestRunner.createAndroidManifest(
                new DefaultManifestFactory(buildProps).identify(config));

        // 3. SDK (sdk=35 from robolectric.properties)
        List<Sdk> sdks = injector.getInstance(SdkPicker.class).selectSdks(configuration, manifest);
        Sdk sdk = sdks.get(sdks.size() - 1);
        sdk.verifySupportedSdk(RunApp.class.getName());

        // 4. sandbox, configured the way RobolectricTestRunner configures one
        Interceptors interceptors = new Interceptors(AndroidInterceptors.all());
        InstrumentationConfiguration.Builder icb = InstrumentationConfiguration.newBuilder();
        AndroidConfigurer androidConfigurer = injector.getInstance(AndroidConfigurer.class);
        androidConfigurer.configure(icb, interceptors);
        androidConfigurer.withConfig(icb, config);
        AndroidSandbox sandbox = injector.getInstance(SandboxManager.class).getAndroidSandbox(
                icb.build(), sdk,
                configuration.get(ResourcesMode.Mode.class),
                configuration.get(LooperMode.Mode.class),
                configuration.get(SQLiteMode.Mode.class),
                configuration.get(GraphicsMode.Mode.class));
        ShadowMap shadowMap = injector.getInstance(ShadowProviders.class).getBaseShadowMap().newBuilder().build();
        sandbox.replaceShadowMap(shadowMap);
        List<MethodHandleDecorator> decorators = Arrays.asList(injector.getInstance(MethodHandleDecorator[].class));
        sandbox.configure(injector.getInstance(ClassHandlerBuilder.class).build(
                shadowMap, new AndroidSdkShadowMatcher(sdk.getApiLevel()), interceptors, decorators), interceptors);

        // 5. run the app on the sandbox's main (looper) thread
        sandbox.runOnMainThreadWithClassLoader(() -> {
            try {
                sandbox.getTestEnvironment().setUpApplicationState("RunApp", configuration, manifest);
                Class<?> launcher = sandbox.bootstrappedClass(Launcher.class);
                launcher.getMethod("launch", String.class).invoke(null, png);
                sandbox.getTestEnvironment().tearDownApplication();
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        System.exit(0);
    }

    private RunApp() {
    }
}
