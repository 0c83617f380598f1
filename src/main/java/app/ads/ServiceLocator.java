/*
 * Wires the object graph that loads ads. The constructor creates one Provider per binding and
 * hands each factory the provider objects it depends on, so bindings must be built in dependency
 * order. Data flows upward through the graph: request configuration and composition feed the
 * signal tasks, the combined signals result feeds the ad view creator, the renderers and the slot
 * runners, and all of these meet in the ad loader. Shared bindings are wrapped in CachedProvider,
 * while the rest are handed out as plain factories. Handlers, renderers and listeners are gathered
 * into map, set and list providers, and the overridden accessors at the end expose the top-level
 * objects.
 */
package app.ads;

import base.BaseDefaults;
import bridge.BridgeSettings;
import cache.CacheSettings;
import collect.SetProviderBuilder;
import common.EventModule;
import common.FormatModule;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import mediation.MediationModule;
import nativead.RewardListenerFactory;
import net.NetDefaults;
import query.QueryModule;
import util.SharedFactories;

/**
 * Dependency graph for ad loading. Each provider field supplies one binding;
 * the ones wrapped in {@link CachedProvider} create their value only once.
 */
public final class ServiceLocator extends AdComponent {
    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor passes it to InstanceProvider.ofNullable. It is set again for each
     * RendererSubcomponent that createRenderer builds.
     */
    public final ServiceLocator self = this;
    /**
     * Supplies the application-wide sources (context, executor, scheduler, config, inspector,
     * timing and more) that the constructor reads while wiring. It is also passed to each renderer
     * subcomponent together with this component.
     */
    public final AppComponent parent;
    /**
     * Kept as a field because getClock asks DependencyProvider for its value directly from the
     * module rather than through dependencyProvider.
     */
    public final AdModule adModule;
    /**
     * Kept as a field so getClientConfig can read the client configuration straight from the
     * module without going through a provider.
     */
    public final RequestModule requestModule;
    /**
     * Built first because most of the later factories take it as an argument. It is never wrapped
     * in CachedProvider.
     */
    public final Provider dependencyProvider;
    public final Provider adapterProvider;
    public final Provider sessionProvider;
    public final Provider defaultsProvider;
    public final Provider requestConfigProvider;
    public final Provider requestBuilderProvider;
    public final Provider requestIdProvider;
    public final Provider requestExtrasProvider;
    public final Provider timeoutProvider;
    public final Provider requestComposerProvider;
    public final Provider signalsStageProvider;
    public final Provider rendererStageProvider;
    /**
     * Maps each PipelineStage to the provider for that stage. Only SIGNALS and RENDERER are
     * registered.
     */
    public final Provider stageMapProvider;
    public final Provider stagedRequestProvider;
    public final Provider signalsTaskProvider;
    public final Provider signalSourcesProvider;
    public final Provider signalCollectorProvider;
    public final Provider signalSetProvider;
    public final Provider timeoutPolicyProvider;
    public final Provider signalAggregatorProvider;
    public final Provider signalsTaskGroupProvider;
    public final Provider formatConfigProvider;
    public final Provider formatSignalsProvider;
    public final Provider clockProvider;
    public final Provider requestContextProvider;
    public final Provider requestContextWrapperProvider;
    public final Provider requestMetadataProvider;
    public final Provider requestTimerProvider;
    public final Provider timedSignalsProvider;
    public final Provider signalTasksProvider;
    public final Provider signalTasksRunnerProvider;
    public final Provider signalsResultProvider;
    public final Provider appMeasurementNpaHandlerProvider;
    public final Provider inspectorServerDataHandlerProvider;
    public final Provider appEventHandlersProvider;
    public final Provider moduleStateProvider;
    public final Provider cookieHandlerProvider;
    public final Provider renderInBrowserHandlerProvider;
    public final Provider contentUrlOptOutProvider;
    public final Provider contentVerticalOptOutProvider;
    public final Provider consentConfigHandlerProvider;
    public final Provider inspectorGestureHandlerProvider;
    public final Provider testModeHandlerProvider;
    public final Provider messageHandlersProvider;
    /**
     * Joins the two string-keyed handler maps, the app event handlers and the message handlers,
     * into one binding that the ad loader receives.
     */
    public final Provider handlerRegistryProvider;
    public final Provider networkSettingsProvider;
    public final Provider moduleDefaultsProvider;
    public final Provider queryConfigProvider;
    public final Provider eventQueueProvider;
    public final Provider listenerModuleListenerProvider;
    public final Provider customDataProvider;
    public final Provider customRequestProvider;
    public final Provider customRequestTaskProvider;
    public final Provider requestConfigTaskProvider;
    public final Provider timeoutTaskProvider;
    public final Provider configuredTaskProvider;
    public final Provider formatTaskProvider;
    public final Provider requestModuleTasksProvider;
    public final Provider scheduledTaskProvider;
    public final Provider scheduledTaskListenerProvider;
    public final Provider stateObserverProvider;
    public final Provider stateTrackerProvider;
    public final Provider signalsStateProvider;
    public final Provider baseHandlerProvider;
    public final Provider overrideHandlerProvider;
    public final Provider sessionConfigProvider;
    public final Provider sessionStateProvider;
    public final Provider moduleSessionProvider;
    public final Provider sessionHandlerProvider;
    public final Provider deviceHandlerProvider;
    public final Provider settingsHandlerProvider;
    public final Provider adapterSetProvider;
    public final Provider adapterHandlerProvider;
    public final Provider networkHandlerProvider;
    public final Provider stateHandlerProvider;
    public final Provider adapterListHandlerProvider;
    public final Provider moduleHandlerSourceProvider;
    public final Provider moduleHandlerProvider;
    public final Provider contextHandlerProvider;
    public final Provider trackerHandlerProvider;
    public final Provider customDataHandlerProvider;
    public final Provider requestHandlerProvider;
    public final Provider appHandlerProvider;
    public final Provider storageProvider;
    public final Provider storageHandlerProvider;
    public final Provider contextRequestHandlerProvider;
    public final Provider contextMessageHandlerProvider;
    public final Provider simpleHandlerProvider;
    public final Provider configHandlerProvider;
    public final Provider basicHandlerProvider;
    public final Provider browserHandlerProvider;
    public final Provider deviceInfoHandlerProvider;
    public final Provider networkStateProvider;
    public final Provider mediaHandlerProvider;
    public final Provider contextInfoHandlerProvider;
    public final Provider extraDataProvider;
    public final Provider extraHandlerProvider;
    public final Provider timeoutHandlerProvider;
    public final Provider loggingHandlerProvider;
    public final Provider settingsSyncHandlerProvider;
    public final Provider viewHandlerProvider;
    public final Provider dependencyHandlerProvider;
    public final Provider lifecycleHandlerProvider;
    public final Provider appStateHandlerProvider;
    public final Provider contextWrapperHandlerProvider;
    public final Provider requestLifecycleHandlerProvider;
    /**
     * Set made of thirty-five single handler providers and one collection contribution,
     * overrideHandlerProvider, which the handler dispatcher consumes.
     */
    public final Provider handlersProvider;
    public final Provider handlerDispatcherProvider;
    public final Provider adViewCreatorProvider;
    public final Provider adViewBuilderProvider;
    public final Provider adViewProvider;
    public final Provider adViewTaskProvider;
    public final Provider loadListenersProvider;
    public final Provider tokenProvider;
    public final Provider moduleListenerProvider;
    public final Provider rendererOptionsProvider;
    public final Provider rendererContextProvider;
    public final Provider componentProvider;
    public final Provider thirdPartyAdapterProvider;
    public final Provider thirdPartyRendererProvider;
    public final Provider fallbackAdapterProvider;
    public final Provider fallbackRendererProvider;
    public final Provider thirdPartyRendererChainProvider;
    public final Provider rtbAdapterProvider;
    public final Provider rtbNetworkProvider;
    public final Provider rtbRewardedRendererProvider;
    public final Provider firstPartyConfigProvider;
    public final Provider firstPartySettingsProvider;
    public final Provider firstPartyLoaderProvider;
    public final Provider firstPartyRendererProvider;
    public final Provider moduleRendererSourceProvider;
    public final Provider requestRendererSourceProvider;
    public final Provider recursiveRendererProvider;
    /**
     * Name-keyed map of the four renderer bindings, which the renderer selector reads.
     */
    public final Provider renderersProvider;
    public final Provider rendererSelectorProvider;
    public final Provider renderPipelineProvider;
    public final Provider eventModuleListenerProvider;
    public final Provider customListenerProvider;
    public final Provider renderListenersProvider;
    public final Provider renderListenerRegistryProvider;
    public final Provider emptyInstanceProvider;
    public final Provider slotConfigProvider;
    public final Provider slotSettingsProvider;
    public final Provider slotRequestProvider;
    public final Provider slotLoaderProvider;
    public final Provider slotStateProvider;
    public final Provider slotStateRequestProvider;
    public final Provider slotValidatorProvider;
    public final Provider slotValidatorsProvider;
    public final Provider slotEventListenerProvider;
    public final Provider slotCustomListenerProvider;
    public final Provider slotHelperProvider;
    public final Provider slotHelperListenerProvider;
    public final Provider slotConfigListenerProvider;
    public final Provider slotFormatListenerProvider;
    public final Provider slotRequestListenerProvider;
    public final Provider slotScheduledListenerProvider;
    public final Provider slotTimingProvider;
    public final Provider slotTimingListenerProvider;
    public final Provider slotListenersProvider;
    public final Provider slotListenerRegistryProvider;
    public final Provider slotValidationRunnerProvider;
    public final Provider slotParamsProvider;
    public final Provider slotParamsRequestProvider;
    public final Provider slotParamsRunnerProvider;
    public final Provider slotOptionsProvider;
    public final Provider slotOptionsBuilderProvider;
    public final Provider slotOptionsRequestProvider;
    public final Provider slotRunnerProvider;
    /**
     * Top of the graph: getAdLoader returns the value of this binding, and its factory takes
     * nearly every major binding built before it.
     */
    public final Provider adLoaderProvider;
    public final Provider formatListenerProvider;
    public final Provider requestListenerProvider;
    public final Provider eventModuleLoadListenerProvider;
    public final Provider formatLoadListenerProvider;
    public final Provider requestLoadListenerProvider;
    public final Provider sharedStateProvider;
    public final Provider sharedStateListenerProvider;
    public final Provider moduleLoadListenerProvider;
    public final Provider eventModuleCallbackProvider;
    public final Provider customCallbackProvider;
    public final Provider formatCallbackProvider;
    public final Provider requestCallbackProvider;
    public final Provider requestEventListenerProvider;
    public final Provider eventModuleEventListenerProvider;
    public final Provider customEventListenerProvider;
    public final Provider formatEventListenerProvider;
    public final Provider requestStateListenerProvider;
    public final Provider requestAppEventListenerProvider;
    public final Provider requestOverlayListenerProvider;
    public final Provider overlayEventListenerProvider;
    public final Provider customOverlayListenerProvider;
    public final Provider configOverlayListenerProvider;
    public final Provider formatOverlayListenerProvider;
    public final Provider requestRewardListenerProvider;
    public final Provider requestPaidListenerProvider;
    public final Provider adViewListenerProvider;
    public final Provider formatMetadataListenerProvider;
    public final Provider requestMetadataListenerProvider;
    public final Provider metadataListenersProvider;
    public final Provider metadataListenerRegistryProvider;
    public final Provider requestDisposeListenerProvider;
    public final Provider requestDisposeHandlerProvider;
    public final Provider requestResumeListenerProvider;
    public final Provider requestPauseListenerProvider;
    public final Provider pauseListenersProvider;
    public final Provider pauseListenerRegistryProvider;
    public final Provider requestStopListenerProvider;
    public final Provider requestStartListenerProvider;

    /**
     * Each provider field must be assigned before any factory that takes it is constructed,
     * because factories receive provider objects and not values. Moving a line above its
     * dependencies would pass an unassigned field. Several module parameters, such as
     * listenerModule, queryModule and customDataModule, are only handed to factories and are not
     * stored. The constructor itself never calls get on a provider.
     */
    public ServiceLocator(AppComponent parent, EventModule eventModule, ListenerModule listenerModule, MediationModule mediationModule, FormatModule formatModule, RequestModule requestModule, AdModule adModule, QueryModule queryModule, DeviceModule deviceModule, CustomDataModule customDataModule, ExtraModule extraModule) {
        this.parent = parent;
        this.adModule = adModule;
        this.requestModule = requestModule;
        this.dependencyProvider = new DependencyProvider(adModule);
        // Adapter binding built on the dependency provider and left uncached. It is reused by the
        // request configuration, the adapter set, the logging, media and view handlers and the
        // slot helper.
        this.adapterProvider = new AdapterFactory(this.dependencyProvider, 1);
        // The value of b_2.w(2) serves only as the initial capacity of the two-entry maps built
        // below: the stage map and the app event handler map.
        int pairCapacity = com.google.gson.internal.b_2.w(2);
        SessionProviderFactory sessionFactory = new SessionProviderFactory(parent.sessionSource, 2);
        Object uninitialized = CachedProvider.UNINITIALIZED;
        // The instanceof test wraps the factory only when it is not already a CachedProvider, so a
        // binding is never wrapped twice; every hand-written cached binding below repeats this
        // pattern. The (Object) cast keeps the test legal when the compiler would treat the
        // declared factory type as incompatible with CachedProvider.
        sessionProvider = (Object) sessionFactory instanceof CachedProvider ? sessionFactory : new CachedProvider(sessionFactory);
        DefaultsFactory defaultsFactory = SharedFactories.defaults;
        // The defaults factory is a static field that other components can share, but the
        // CachedProvider wrapper is created anew for each ServiceLocator. The request
        // configuration, module defaults, scheduled task and timeout handler read this binding.
        defaultsProvider = (Object) defaultsFactory instanceof CachedProvider ? defaultsFactory : new CachedProvider(defaultsFactory);
        // Request configuration combines the parent's request and timing sources with
        // dependencies, defaults and adapters. It is cached because the request builder, signal
        // collector, session handler, config task and slot config listener all take this binding.
        Provider requestConfig = new RequestConfigFactory(parent.requestSource, parent.timingSource, this.dependencyProvider, defaultsProvider, this.adapterProvider);
        this.requestConfigProvider = !(requestConfig instanceof CachedProvider) ? new CachedProvider(requestConfig) : requestConfig;
        MediationFactory mediationFactory = MediationModule.mediationFactory;
        // The request builder is left uncached and goes only to the ad loader factory. It needs
        // the cached session and request configuration, so both are assigned above it.
        this.requestBuilderProvider = new RequestBuilderFactory(parent.mediationSource, parent.contextProvider, parent.executorProvider, this.dependencyProvider, mediationFactory, this.adapterProvider, sessionProvider, this.requestConfigProvider);
        this.requestIdProvider = new RequestIdFactory(parent.contextProvider);
        requestExtrasProvider = new RequestExtrasFactory(this.dependencyProvider, 3);
        // The timeout comes from a static field in CacheSettings and is cached here. The request
        // composer, timeout policy, ad view creator and timeout handler depend on it.
        Provider timeout = CacheSettings.timeout;
        timeoutProvider = !(timeout instanceof CachedProvider) ? new CachedProvider(timeout) : timeout;
        Provider requestComposer = new RequestComposerFactory(parent.contextProvider, this.requestIdProvider, parent.executorProvider, requestExtrasProvider, timeoutProvider, 0);
        // Cached because the staged request, the custom request and the first-party loader all
        // build on the same composer. Its inputs are the context, the request id, the executor,
        // the request extras and the timeout.
        this.requestComposerProvider = !(requestComposer instanceof CachedProvider) ? new CachedProvider(requestComposer) : requestComposer;
        Provider signalsStage = MediationModule.signalsStage;
        this.signalsStageProvider = !(signalsStage instanceof CachedProvider) ? new CachedProvider(signalsStage) : signalsStage;
        Provider rendererStage = StageFactories.rendererStage;
        this.rendererStageProvider = !(rendererStage instanceof CachedProvider) ? new CachedProvider(rendererStage) : rendererStage;
        int mapCapacity = MapProvider.defaultCapacity;
        // Both stage providers must be cached before this map is filled. LinkedHashMap keeps the
        // insertion order, so signals comes before renderer.
        LinkedHashMap stageMap = new LinkedHashMap<>(pairCapacity);
        stageMap.put(PipelineStage.SIGNALS, this.signalsStageProvider);
        stageMap.put(PipelineStage.RENDERER, this.rendererStageProvider);
        this.stageMapProvider = new MapProvider(stageMap);
        // The staged request pairs the composed request with the stage map, and the signals task
        // below is built from it.
        this.stagedRequestProvider = new StagedRequestFactory(this.requestComposerProvider, this.stageMapProvider);
        Provider signalsTask = new SignalsTaskFactory(mediationFactory, this.stagedRequestProvider, 2);
        this.signalsTaskProvider = !(signalsTask instanceof CachedProvider) ? new CachedProvider(signalsTask) : signalsTask;
        int setCapacity = SetProvider.defaultCapacity;
        // Two single signal sources with an empty list of collection contributions make up the set
        // that the signal collector reads.
        ArrayList signalSources = new ArrayList<>(2);
        List noSignalSourceSets = Collections.emptyList();
        signalSources.add(com.google.gson.n_2.q);
        signalSources.add(SignalSources.secondary);
        signalSourcesProvider = new SetProvider(signalSources, noSignalSourceSets);
        // The collector reads the cached request configuration, the signal source set and the
        // parent's config source, and it is cached for the task group.
        Provider signalCollector = new SignalCollectorFactory(this.requestConfigProvider, signalSourcesProvider, parent.configSource, 1);
        this.signalCollectorProvider = !(signalCollector instanceof CachedProvider) ? new CachedProvider(signalCollector) : signalCollector;
        List signals = new ArrayList<>(1);
        List noSignalSets = Collections.emptyList();
        signals.add(CommonFactories.signalSource);
        // One-element set holding the common signal source. It feeds the aggregator together with
        // the timeout policy.
        this.signalSetProvider = new SetProvider(signals, noSignalSets);
        Provider timeoutPolicy = new TimeoutPolicyFactory(timeoutProvider, 2);
        timeoutPolicyProvider = !(timeoutPolicy instanceof CachedProvider) ? new CachedProvider(timeoutPolicy) : timeoutPolicy;
        Provider signalAggregator = new SignalAggregatorFactory(this.signalSetProvider, timeoutPolicyProvider, 2);
        this.signalAggregatorProvider = !(signalAggregator instanceof CachedProvider) ? new CachedProvider(signalAggregator) : signalAggregator;
        // Groups the cached collector and aggregator under the mediation factory. It is one of the
        // two single entries in the signal task set.
        Provider signalsTaskGroup = new SignalsTaskGroupFactory(this.signalCollectorProvider, mediationFactory, this.signalAggregatorProvider, 1);
        signalsTaskGroupProvider = !(signalsTaskGroup instanceof CachedProvider) ? new CachedProvider(signalsTaskGroup) : signalsTaskGroup;
        Provider formatConfig = new FormatConfigFactory(parent.formatSource, parent.mediationSource, 3);
        // Format configuration is cached because every format-specific listener, task and callback
        // below is built from this one binding.
        this.formatConfigProvider = !(formatConfig instanceof CachedProvider) ? new CachedProvider(formatConfig) : formatConfig;
        formatSignalsProvider = new FormatSignalsFactory(formatModule, this.formatConfigProvider, mediationFactory);
        // The clock binding comes from a static field and is cached. The request timer, the ad
        // view builder and the slot validator all read it.
        Provider clock = androidx.emoji2.text.n_2.v_3;
        clockProvider = !(clock instanceof CachedProvider) ? new CachedProvider(clock) : clock;
        requestContextProvider = new RequestContextFactory(parent.contextProvider);
        // Chain context, then context wrapper, then metadata, then timer: each factory wraps the
        // previous binding, adding the parent clock source, then the scheduler, then the cached
        // clock.
        requestContextWrapperProvider = new RequestContextWrapperFactory(requestContextProvider, parent.clockSource);
        requestMetadataProvider = new RequestMetadataFactory(requestContextWrapperProvider, parent.schedulerSource);
        requestTimerProvider = new RequestTimerFactory(clockProvider, requestMetadataProvider);
        Provider timedSignals = new TimedSignalsFactory(requestTimerProvider, mediationFactory, 6);
        timedSignalsProvider = !(timedSignals instanceof CachedProvider) ? new CachedProvider(timedSignals) : timedSignals;
        // The adds are interleaved, but each list keeps its own order. Single entries are the task
        // group and then the timed signals. Collection contributions are the signals task and then
        // the format signals.
        List signalTasks = new ArrayList<>(2);
        List signalTaskSets = new ArrayList<>(2);
        signalTaskSets.add(this.signalsTaskProvider);
        signalTasks.add(signalsTaskGroupProvider);
        signalTaskSets.add(formatSignalsProvider);
        signalTasks.add(timedSignalsProvider);
        signalTasksProvider = new SetProvider(signalTasks, signalTaskSets);
        signalTasksRunnerProvider = new SignalTasksRunnerFactory(signalTasksProvider);
        // The combined signals result is cached because signals state, the ad view creator, all
        // renderer factories, the render pipeline, the slot runners and the ad loader share it.
        Provider signalsResult = new SignalsResultFactory(mediationFactory, this.parent.handlerSource, signalTasksRunnerProvider, 2);
        signalsResultProvider = !(signalsResult instanceof CachedProvider) ? new CachedProvider(signalsResult) : signalsResult;
        // AdapterFactory is reused here with the parent's NPA source rather than the dependency
        // provider, so this binding differs from adapterProvider.
        appMeasurementNpaHandlerProvider = new AdapterFactory(this.parent.npaSource, 0);
        inspectorServerDataHandlerProvider = new ServerDataHandlerFactory(this.parent.inspectorSource, 0);
        LinkedHashMap appEventHandlers = new LinkedHashMap<>(pairCapacity);
        // Keys are message names. Because put replaces an existing key, a repeated name would keep
        // only the later provider.
        appEventHandlers.put("setAppMeasurementNPA", appMeasurementNpaHandlerProvider);
        appEventHandlers.put("setInspectorServerData", inspectorServerDataHandlerProvider);
        appEventHandlersProvider = new MapProvider(appEventHandlers);
        Provider moduleState = new ModuleStateFactory(adModule, this.parent.contextProvider, 0);
        // Module state is cached because a wide set of bindings take it: the cookie handler, the
        // state observer and tracker, signals state, the state, media and view handlers, the
        // renderer context, the third-party, RTB and first-party renderers, the first-party loader
        // and the slot state.
        moduleStateProvider = !(moduleState instanceof CachedProvider) ? new CachedProvider(moduleState) : moduleState;
        cookieHandlerProvider = new CookieHandlerFactory(moduleStateProvider, 0);
        renderInBrowserHandlerProvider = new RenderInBrowserHandlerFactory(this.parent.browserSource, 0);
        Provider contentUrlOptOut = new ContentUrlOptOutFactory(this.parent.schedulerSource, 0);
        // The content URL opt-out binding is cached, while the vertical opt-out built next from
        // the same scheduler source is not.
        contentUrlOptOutProvider = !(contentUrlOptOut instanceof CachedProvider) ? new CachedProvider(contentUrlOptOut) : contentUrlOptOut;
        contentVerticalOptOutProvider = new TimeoutPolicyFactory(this.parent.schedulerSource, 0);
        consentConfigHandlerProvider = new ConsentConfigHandlerFactory(this.parent.contextProvider, 1);
        inspectorGestureHandlerProvider = new InspectorGestureHandlerFactory(this.parent.inspectorSource, 0);
        testModeHandlerProvider = new TestModeHandlerFactory(this.parent.inspectorSource, 0);
        // The value of b_2.w(7) sizes the map for the seven message handlers added next.
        int handlerCapacity = com.google.gson.internal.b_2.w(7);
        LinkedHashMap messageHandlers = new LinkedHashMap<>(handlerCapacity);
        messageHandlers.put("setCookie", cookieHandlerProvider);
        messageHandlers.put("setRenderInBrowser", renderInBrowserHandlerProvider);
        messageHandlers.put("contentUrlOptedOutSetting", contentUrlOptOutProvider);
        messageHandlers.put("contentVerticalOptedOutSetting", contentVerticalOptOutProvider);
        messageHandlers.put("setAppMeasurementConsentConfig", consentConfigHandlerProvider);
        messageHandlers.put("setInspectorGesture", inspectorGestureHandlerProvider);
        messageHandlers.put("setTestMode", testModeHandlerProvider);
        messageHandlersProvider = new MapProvider(messageHandlers);
        handlerRegistryProvider = new HandlerRegistryFactory(appEventHandlersProvider, messageHandlersProvider);
        // Network settings combine four parent sources and feed only the query configuration
        // below.
        networkSettingsProvider = new NetworkSettingsFactory(this.parent.networkSource, this.parent.settingsSource, this.parent.cacheSource, this.parent.timeoutSource);
        ModuleDefaultsFactory moduleDefaults = new ModuleDefaultsFactory(adModule, defaultsProvider, 0);
        // Module defaults pair adModule with the cached defaults. The query configuration, the
        // recursive renderer, the render pipeline and the ad loader reuse this one cached
        // instance.
        moduleDefaultsProvider = (Object) moduleDefaults instanceof CachedProvider ? moduleDefaults : new CachedProvider(moduleDefaults);
        // RequestConfigFactory is constructed again here, this time with the query module and
        // network settings. The result is a separate cached configuration read by the renderer
        // context, the recursive renderer and the render pipeline.
        Provider queryConfig = new RequestConfigFactory(queryModule, this.parent.configSource, networkSettingsProvider, moduleDefaultsProvider, this.parent.querySource);
        queryConfigProvider = !(queryConfig instanceof CachedProvider) ? new CachedProvider(queryConfig) : queryConfig;
        EventQueueFactory eventQueue = new EventQueueFactory(this.parent.contextProvider, this.parent.timingSource, 4);
        // The event queue is cached so the listener module listener and the session handler share
        // one queue.
        this.eventQueueProvider = (Object) eventQueue instanceof CachedProvider ? eventQueue : new CachedProvider(eventQueue);
        listenerModuleListenerProvider = new ListenerFactory(listenerModule, this.eventQueueProvider, 2);
        // Wraps the module instance itself as a binding so factories can take it like any other
        // provider. The custom request and custom data handler read it.
        customDataProvider = InstanceProvider.of(customDataModule);
        Provider customRequest = new CustomRequestFactory(this.requestComposerProvider, customDataProvider, 3);
        // The custom request builds on the composer and the custom data. It is cached because six
        // listener and callback bindings below derive from it.
        customRequestProvider = !(customRequest instanceof CachedProvider) ? new CachedProvider(customRequest) : customRequest;
        Provider customRequestTask = new CustomRequestTaskFactory(customRequestProvider, mediationFactory, 3);
        customRequestTaskProvider = !(customRequestTask instanceof CachedProvider) ? new CachedProvider(customRequestTask) : customRequestTask;
        // CustomRequestTaskFactory is reused with the request configuration and the parent request
        // source, which gives a config task distinct from the custom request task above.
        Provider requestConfigTask = new CustomRequestTaskFactory(this.requestConfigProvider, this.parent.requestSource, 4);
        requestConfigTaskProvider = !(requestConfigTask instanceof CachedProvider) ? new CachedProvider(requestConfigTask) : requestConfigTask;
        Provider timeoutTask = new TimeoutTaskFactory(timeoutPolicyProvider, this.parent.timeoutSource, this.parent.timingSource, 2);
        this.timeoutTaskProvider = !(timeoutTask instanceof CachedProvider) ? new CachedProvider(timeoutTask) : timeoutTask;
        // The configured task takes the cached timeout task, so the timeout task must be assigned
        // first. The slot config listener and the config overlay listener also use both tasks.
        Provider configuredTask = new TimeoutTaskFactory(requestConfigTaskProvider, mediationFactory, this.timeoutTaskProvider, 1);
        this.configuredTaskProvider = !(configuredTask instanceof CachedProvider) ? new CachedProvider(configuredTask) : configuredTask;
        // The format task and the request module tasks enter the load listener set as collection
        // contributions, not single entries.
        this.formatTaskProvider = new FormatTaskFactory(formatModule, this.formatConfigProvider, mediationFactory, 1);
        this.requestModuleTasksProvider = new RequestModuleTasksFactory(requestModule, 0);
        // SignalCollectorFactory is reused with the inspector source, dependencies and defaults to
        // build the scheduled task. The task is cached for its listener and for the slot scheduled
        // listener.
        Provider scheduledTask = new SignalCollectorFactory(this.parent.inspectorSource, this.dependencyProvider, defaultsProvider, 2);
        this.scheduledTaskProvider = !(scheduledTask instanceof CachedProvider) ? new CachedProvider(scheduledTask) : scheduledTask;
        scheduledTaskListenerProvider = new ScheduledTaskListenerFactory(this.scheduledTaskProvider, mediationFactory, 2);
        stateObserverProvider = new StateObserverFactory(moduleStateProvider);
        StateTrackerFactory stateTracker = new StateTrackerFactory(moduleStateProvider, stateObserverProvider, 2);
        // The tracker takes module state and the observer built just above. It is cached for the
        // tracker handler and the ad view creator.
        this.stateTrackerProvider = (Object) stateTracker instanceof CachedProvider ? stateTracker : new CachedProvider(stateTracker);
        Provider signalsState = new SignalsStateFactory(signalsResultProvider, moduleStateProvider);
        // Signals state joins the signals result with module state, and the ad view creator
        // receives it.
        this.signalsStateProvider = !(signalsState instanceof CachedProvider) ? new CachedProvider(signalsState) : signalsState;
        baseHandlerProvider = new BaseHandlerFactory(mediationFactory, 3);
        // The override handler wraps the base handler with the parent handler source. It is the
        // only collection contribution to the handler set.
        overrideHandlerProvider = new SignalAggregatorFactory(baseHandlerProvider, this.parent.handlerSource, 4);
        Provider sessionConfig = new FormatSignalsFactory(this.parent.configSource, this.parent.timingSource, this.dependencyProvider, 0);
        this.sessionConfigProvider = !(sessionConfig instanceof CachedProvider) ? new CachedProvider(sessionConfig) : sessionConfig;
        FormatConfigFactory sessionState = new FormatConfigFactory(this.parent.configSource, this.sessionConfigProvider, 0);
        // The session state wraps the cached session config and is itself cached. The module
        // session, the session handler and all event-module listeners below read this binding.
        this.sessionStateProvider = (Object) sessionState instanceof CachedProvider ? sessionState : new CachedProvider(sessionState);
        this.moduleSessionProvider = new ModuleSessionFactory(adModule, this.sessionStateProvider);
        sessionHandlerProvider = new SessionHandlerFactory(this.moduleSessionProvider, this.parent.sessionConfigSource, this.sessionStateProvider, this.eventQueueProvider, this.dependencyProvider, this.requestConfigProvider);
        deviceHandlerProvider = new DeviceHandlerFactory(this.parent.deviceSource, this.dependencyProvider, this.parent.contextProvider, this.parent.stateSource, 1);
        settingsHandlerProvider = new SignalAggregatorFactory(this.parent.configSource, this.dependencyProvider, 3);
        List adapters = new ArrayList<>(1);
        List noAdapterSets = Collections.emptyList();
        adapters.add(this.adapterProvider);
        // One-element set holding the adapter binding, shared by the adapter handler and the
        // adapter list handler.
        adapterSetProvider = new SetProvider(adapters, noAdapterSets);
        adapterHandlerProvider = new AdapterHandlerFactory(mediationFactory, this.parent.contextProvider, adapterSetProvider, 2);
        networkHandlerProvider = new NetworkHandlerFactory(mediationFactory, this.parent.networkStateSource, this.parent.networkTypeSource, this.parent.networkOptionsSource, 1);
        stateHandlerProvider = new CustomRequestFactory(moduleStateProvider, mediationFactory, 4);
        adapterListHandlerProvider = new AdapterListHandlerFactory(adapterSetProvider, 2);
        moduleHandlerSourceProvider = new ModuleHandlerSourceFactory(adModule);
        moduleHandlerProvider = new ModuleHandlerFactory(mediationFactory, moduleHandlerSourceProvider, 4);
        contextHandlerProvider = new ContextHandlerFactory(this.parent.contextProvider, mediationFactory, 2);
        trackerHandlerProvider = new TrackerHandlerFactory(stateObserverProvider, this.stateTrackerProvider, 5);
        customDataHandlerProvider = new CustomDataHandlerFactory(customDataProvider, 2);
        requestHandlerProvider = new RequestHandlerFactory(mediationFactory, this.dependencyProvider, this.parent.executorProvider, this.parent.timingSource);
        appHandlerProvider = new AppHandlerFactory(mediationFactory, this.parent.contextProvider, 3);
        Provider storage = new AdapterHandlerFactory(this.parent.storageSource, this.parent.contextProvider, mediationFactory, 1);
        // Storage is cached before its handler is built so the handler and any later reader share
        // one instance.
        storageProvider = !(storage instanceof CachedProvider) ? new CachedProvider(storage) : storage;
        storageHandlerProvider = new ScheduledTaskListenerFactory(storageProvider, mediationFactory, 4);
        contextRequestHandlerProvider = new ContextRequestHandlerFactory(mediationFactory, this.parent.contextProvider, this.parent.executorProvider, 2);
        contextMessageHandlerProvider = new ContextMessageHandlerFactory(mediationFactory, this.parent.contextProvider, 4);
        simpleHandlerProvider = new SimpleHandlerFactory(mediationFactory, 2);
        configHandlerProvider = new ConfigHandlerFactory(this.parent.configHandlerSource, mediationFactory, this.parent.contextProvider, 1);
        basicHandlerProvider = new CookieHandlerFactory(mediationFactory, 3);
        browserHandlerProvider = new TimedSignalsFactory(mediationFactory, this.parent.browserSource, 8);
        deviceInfoHandlerProvider = new DeviceInfoHandlerFactory(mediationFactory, this.parent.stateSource, 2);
        SimpleHandlerFactory networkState = new SimpleHandlerFactory(this.parent.networkStateSource, 1);
        // Network state is cached so the media handler and the RTB network factory see the same
        // instance.
        networkStateProvider = (Object) networkState instanceof CachedProvider ? networkState : new CachedProvider(networkState);
        mediaHandlerProvider = new MediaHandlerFactory(mediationFactory, this.parent.handlerSource, this.adapterProvider, this.parent.mediaSource, moduleStateProvider, this.dependencyProvider, networkStateProvider, this.parent.networkStateSource, this.parent.mediaOptionsSource, 1);
        contextInfoHandlerProvider = new ScheduledTaskListenerFactory(mediationFactory, this.parent.contextProvider, 5);
        // Wraps extraModule as a binding for the extra handler, in the same way customDataModule
        // was wrapped.
        extraDataProvider = InstanceProvider.of(extraModule);
        extraHandlerProvider = new AdapterListHandlerFactory(extraDataProvider, 3);
        timeoutHandlerProvider = new ContextHandlerFactory(timeoutProvider, defaultsProvider, 3);
        loggingHandlerProvider = new LoggingHandlerFactory(mediationFactory, this.parent.loggingSource, this.dependencyProvider, this.adapterProvider);
        settingsSyncHandlerProvider = new ModuleHandlerFactory(mediationFactory, this.parent.inspectorSource, 3);
        viewHandlerProvider = new ViewHandlerFactory(mediationFactory, this.parent.handlerSource, this.adapterProvider, moduleStateProvider, this.dependencyProvider, this.parent.mediationSource);
        this.dependencyHandlerProvider = new DependencyHandlerFactory(mediationFactory, this.dependencyProvider, 2);
        this.lifecycleHandlerProvider = new LifecycleHandlerFactory(this.parent.contextProvider, this.parent.stateSource, this.parent.handlerSource, mediationFactory, 0);
        this.appStateHandlerProvider = new AppStateHandlerFactory(mediationFactory, this.dependencyProvider, this.parent.appStateSource, 1);
        this.contextWrapperHandlerProvider = new BaseHandlerFactory(this.parent.contextProvider, 2);
        requestLifecycleHandlerProvider = new LifecycleHandlerFactory(this.parent.contextProvider, mediationFactory, this.dependencyProvider, this.parent.executorProvider, 1);
        // The capacity of 35 matches the thirty-five single handlers added below. Two of them,
        // deviceSource and overrideSource, come straight from the parent rather than from this
        // component. The only collection contribution is overrideHandlerProvider.
        List handlers = new ArrayList<>(35);
        List handlerSets = new ArrayList<>(1);
        handlerSets.add(overrideHandlerProvider);
        handlers.add(sessionHandlerProvider);
        handlers.add(deviceHandlerProvider);
        handlers.add(settingsHandlerProvider);
        handlers.add(adapterHandlerProvider);
        handlers.add(networkHandlerProvider);
        handlers.add(stateHandlerProvider);
        handlers.add(adapterListHandlerProvider);
        handlers.add(moduleHandlerProvider);
        handlers.add(contextHandlerProvider);
        handlers.add(trackerHandlerProvider);
        handlers.add(customDataHandlerProvider);
        handlers.add(requestHandlerProvider);
        handlers.add(appHandlerProvider);
        handlers.add(storageHandlerProvider);
        handlers.add(contextRequestHandlerProvider);
        handlers.add(this.parent.deviceSource);
        handlers.add(contextMessageHandlerProvider);
        handlers.add(this.parent.overrideSource);
        handlers.add(simpleHandlerProvider);
        handlers.add(configHandlerProvider);
        handlers.add(basicHandlerProvider);
        handlers.add(browserHandlerProvider);
        handlers.add(deviceInfoHandlerProvider);
        handlers.add(mediaHandlerProvider);
        handlers.add(contextInfoHandlerProvider);
        handlers.add(extraHandlerProvider);
        handlers.add(timeoutHandlerProvider);
        handlers.add(loggingHandlerProvider);
        handlers.add(settingsSyncHandlerProvider);
        handlers.add(viewHandlerProvider);
        handlers.add(this.dependencyHandlerProvider);
        handlers.add(this.lifecycleHandlerProvider);
        handlers.add(this.appStateHandlerProvider);
        handlers.add(this.contextWrapperHandlerProvider);
        handlers.add(requestLifecycleHandlerProvider);
        handlersProvider = new SetProvider(handlers, handlerSets);
        // The dispatcher joins the handler set with the context, the mediation factory, the cached
        // session and the parent cache source, and it is handed to the ad view creator.
        handlerDispatcherProvider = new HandlerDispatcherFactory(this.parent.contextProvider, mediationFactory, handlersProvider, sessionProvider, this.parent.cacheSource);
        StateFactory stateFactory = CommonFactories.stateFactory;
        // The ad view creator collects the signals result, the state observer, tracker and signals
        // state, the request id, the timeout, the scheduler and the handler dispatcher. It is left
        // uncached, and both the ad view builder and the ad loader take it.
        this.adViewCreatorProvider = new AdViewCreatorFactory(signalsResultProvider, this.parent.executorProvider, stateObserverProvider, this.requestIdProvider, stateFactory, this.stateTrackerProvider, this.signalsStateProvider, this.parent.schedulerSource, timeoutProvider, handlerDispatcherProvider, this.dependencyProvider);
        this.adViewBuilderProvider = new AdViewBuilderFactory(this.parent.contextProvider, this.adViewCreatorProvider, clockProvider, requestContextWrapperProvider, this.parent.schedulerSource);
        Provider adView = new ScheduledTaskListenerFactory(this.adViewBuilderProvider, this.parent.schedulerSource, 3);
        // The ad view comes from the builder through the scheduler and is cached. Both the ad view
        // task and the ad view listener derive from this one view binding.
        adViewProvider = !(adView instanceof CachedProvider) ? new CachedProvider(adView) : adView;
        adViewTaskProvider = CachedProvider.of(new FormatConfigFactory(adViewProvider, mediationFactory, 4));
        // The arguments 5 and 2 match the five addProvider calls and two addCollectionProvider
        // calls that follow; keep them in step when a contribution is added or removed.
        SetProviderBuilder loadListeners = SetProvider.builder(5, 2);
        loadListeners.addProvider(listenerModuleListenerProvider);
        loadListeners.addProvider(customRequestTaskProvider);
        loadListeners.addProvider(this.configuredTaskProvider);
        loadListeners.addCollectionProvider(this.formatTaskProvider);
        loadListeners.addCollectionProvider(this.requestModuleTasksProvider);
        loadListeners.addProvider(scheduledTaskListenerProvider);
        loadListeners.addProvider(adViewTaskProvider);
        loadListenersProvider = loadListeners.build();
        // The token binding is built from the request module and the load listener set and wrapped
        // through CachedProvider.of. getTokenProvider returns its value.
        tokenProvider = CachedProvider.of(new EventListenerFactory(requestModule, loadListenersProvider, 2));
        this.moduleListenerProvider = new ModuleListenerFactory(adModule);
        this.rendererOptionsProvider = CachedProvider.of(BaseDefaults.rendererOptions);
        // The renderer context gathers the query configuration, module session, module state,
        // module listener and renderer options here, plus the logger, renderer registry, renderer
        // options and SDK settings read from the parent through static AppComponent accessors.
        rendererContextProvider = CachedProvider.of(new RendererContextFactory(queryConfigProvider, AppComponent.loggerOf(this.parent), this.moduleSessionProvider, AppComponent.rendererRegistryOf(this.parent), moduleStateProvider, this.moduleListenerProvider, this.rendererOptionsProvider, AppComponent.rendererOptionsOf(this.parent), AppComponent.sdkSettingsOf(this.parent)));
        // Puts this component into the graph so the third-party, fallback, RTB and first-party
        // factories can receive it as a binding.
        componentProvider = InstanceProvider.ofNullable(self);
        this.thirdPartyAdapterProvider = new FormatSignalsFactory(moduleStateProvider, AppComponent.adapterConfigOf(this.parent), componentProvider, 2);
        thirdPartyRendererProvider = new ThirdPartyRendererFactory(signalsResultProvider, AppComponent.mediationConfigOf(this.parent), AppComponent.thirdPartyOptionsOf(this.parent), this.thirdPartyAdapterProvider);
        fallbackAdapterProvider = new AdapterChainFactory(moduleStateProvider, AppComponent.adapterConfigOf(this.parent), componentProvider, 2);
        this.fallbackRendererProvider = new ThirdPartyRendererFactory(signalsResultProvider, AppComponent.mediationConfigOf(this.parent), AppComponent.fallbackOptionsOf(this.parent), fallbackAdapterProvider);
        // The third-party chain pairs the primary third-party renderer with the fallback renderer.
        // Both are built from the signals result and mediation config, and they differ only in
        // their options and adapter source.
        this.thirdPartyRendererChainProvider = new AdapterChainFactory(thirdPartyRendererProvider, this.fallbackRendererProvider, this.dependencyProvider, 1);
        this.rtbAdapterProvider = new RtbAdapterFactory(moduleStateProvider, componentProvider);
        rtbNetworkProvider = new RtbNetworkFactory(networkStateProvider);
        // The RTB renderer takes its own adapter, built from module state and this component, and
        // a network binding built from the cached network state.
        this.rtbRewardedRendererProvider = new RtbRendererFactory(signalsResultProvider, AppComponent.mediationConfigOf(this.parent), this.rtbAdapterProvider, rtbNetworkProvider);
        firstPartyConfigProvider = CachedProvider.of(new FirstPartyConfigFactory(AppComponent.applicationOf(this.parent), AppComponent.clockOf(this.parent), AppComponent.firstPartyOptionsOf(this.parent), sessionProvider, 0));
        firstPartySettingsProvider = new SettingsFactory(AppComponent.firstPartySettingsOf(this.parent), 1);
        LoaderDefaults loaderDefaults = androidx.emoji2.text.n_2.p;
        // The first-party loader needs the cached first-party config and the settings built just
        // above, plus the request composer. It is cached for the first-party renderer.
        firstPartyLoaderProvider = CachedProvider.of(new FirstPartyLoaderFactory(loaderDefaults, moduleStateProvider, AppComponent.sdkSettingsOf(this.parent), firstPartyConfigProvider, AppComponent.loggerOf(this.parent), AppComponent.loaderOptionsOf(this.parent), this.requestComposerProvider, firstPartySettingsProvider, 0));
        RenderOptions renderOptions = com.google.gson.n_2.e;
        firstPartyRendererProvider = new FirstPartyRendererFactory(moduleStateProvider, AppComponent.loggerOf(this.parent), this.dependencyProvider, AppComponent.adapterConfigOf(this.parent), componentProvider, firstPartyLoaderProvider, renderOptions, 0);
        moduleRendererSourceProvider = new ModuleRendererSourceFactory(adModule);
        requestRendererSourceProvider = new RequestRendererSourceFactory(requestModule);
        // The recursive renderer draws on renderer sources from both adModule and requestModule,
        // plus the module listener, query configuration and module defaults.
        recursiveRendererProvider = new RecursiveRendererFactory(AppComponent.recursiveOptionsOf(this.parent), moduleRendererSourceProvider, requestRendererSourceProvider, this.moduleListenerProvider, queryConfigProvider, moduleDefaultsProvider);
        MapProviderBuilder renderers = MapProvider.builder(4);
        // Renderer keys are the names the selector looks up. As with the handler maps, a repeated
        // key would replace the earlier renderer.
        renderers.put("ThirdPartyRenderer", this.thirdPartyRendererChainProvider);
        renderers.put("RtbRendererRewarded", this.rtbRewardedRendererProvider);
        renderers.put("FirstPartyRenderer", firstPartyRendererProvider);
        renderers.put("RecursiveRenderer", recursiveRendererProvider);
        renderersProvider = renderers.build();
        // SessionProviderFactory is reused to build the cached renderer selector over the
        // four-entry renderer map.
        rendererSelectorProvider = CachedProvider.of(new SessionProviderFactory(renderersProvider, 0));
        // The render pipeline joins the signals result, query configuration, token, renderer
        // context, selector, module defaults and session. It reaches getAdLoader only through the
        // ad loader factory.
        renderPipelineProvider = new RenderPipelineFactory(AppComponent.applicationOf(this.parent), signalsResultProvider, queryConfigProvider, tokenProvider, rendererContextProvider, AppComponent.pipelineOptionsOf(this.parent), rendererSelectorProvider, mediationFactory, AppComponent.clockOf(this.parent), moduleDefaultsProvider, sessionProvider);
        eventModuleListenerProvider = new DeviceInfoHandlerFactory(eventModule, this.sessionStateProvider);
        customListenerProvider = CachedProvider.of(new StateTrackerFactory(customRequestProvider, mediationFactory, 1));
        SetProviderBuilder renderListeners = SetProvider.builder(2, 0);
        renderListeners.addProvider(eventModuleListenerProvider);
        renderListeners.addProvider(customListenerProvider);
        // Set of two single listeners, from the event module and from the custom request, with no
        // collection contributions. The cached registry over it goes to the ad loader.
        renderListenersProvider = renderListeners.build();
        renderListenerRegistryProvider = CachedProvider.of(new SettingsFactory(renderListenersProvider, 2));
        // Supplies null in the ad loader factory's slot for this binding.
        emptyInstanceProvider = InstanceProvider.of(null);
        slotConfigProvider = new SlotConfigFactory(AppComponent.applicationOf(this.parent));
        slotSettingsProvider = new SlotSettingsFactory(AppComponent.slotSettingsOf(this.parent));
        FormatDefaults formatDefaults = FormatModule.defaults;
        BridgeDefaults bridgeDefaults = BridgeSettings.defaults;
        // The slot request reads the slot settings built just above, the static format and bridge
        // defaults, and several slot-specific values read from the parent.
        slotRequestProvider = new SlotRequestFactory(AppComponent.applicationOf(this.parent), mediationFactory, formatDefaults, AppComponent.slotCacheOf(this.parent), slotSettingsProvider, AppComponent.slotDefaultsOf(this.parent), bridgeDefaults, AppComponent.slotOptionsOf(this.parent));
        slotLoaderProvider = new SlotLoaderFactory(mediationFactory, slotConfigProvider, slotRequestProvider, AppComponent.slotOptionsOf(this.parent), AppComponent.applicationOf(this.parent), AppComponent.loggerOf(this.parent));
        slotStateProvider = new SlotStateFactory(moduleStateProvider);
        SlotDefaults slotDefaults = CommonFactories.slotDefaults;
        // Slot state wraps module state, and the state request combines the static slot defaults,
        // the slot state and the slot request.
        slotStateRequestProvider = new SlotStateRequestFactory(slotDefaults, mediationFactory, slotStateProvider, slotRequestProvider);
        slotValidatorProvider = new SlotValidatorFactory(AppComponent.applicationOf(this.parent), this.dependencyProvider, slotStateRequestProvider, mediationFactory, AppComponent.clockOf(this.parent), clockProvider, sessionProvider);
        // List of slot validators that currently holds one validator. The validation runner
        // consumes it together with the listener registry.
        ListProviderBuilder slotValidators = ListProvider.builder();
        slotValidators.add(slotValidatorProvider);
        slotValidatorsProvider = slotValidators.build();
        slotEventListenerProvider = new EventListenerFactory(eventModule, this.sessionStateProvider, 0);
        slotCustomListenerProvider = CachedProvider.of(new DeviceInfoHandlerFactory(customRequestProvider, mediationFactory, 1));
        slotHelperProvider = CachedProvider.of(new SlotHelperFactory(AppComponent.applicationOf(this.parent), this.dependencyProvider, AppComponent.loggerOf(this.parent), AppComponent.helperOptionsOf(this.parent), AppComponent.helperSettingsOf(this.parent), AppComponent.slotOptionsOf(this.parent), this.adapterProvider));
        slotHelperListenerProvider = CachedProvider.of(new SlotHelperListenerFactory(mediationModule, slotHelperProvider, 0));
        slotConfigListenerProvider = CachedProvider.of(new SlotConfigListenerFactory(requestConfigTaskProvider, mediationFactory, this.timeoutTaskProvider, 1));
        this.slotFormatListenerProvider = new SlotConfigListenerFactory(formatModule, this.formatConfigProvider, mediationFactory);
        slotRequestListenerProvider = new RequestListenerFactory(requestModule, 1);
        this.slotScheduledListenerProvider = new ContextHandlerFactory(this.scheduledTaskProvider, mediationFactory, 1);
        slotTimingProvider = new SlotTimingFactory(AppComponent.applicationOf(this.parent), AppComponent.timingOf(this.parent));
        slotTimingListenerProvider = CachedProvider.of(new TrackerHandlerFactory(slotTimingProvider, mediationFactory, 4));
        // The arguments 6 and 2 match the six single listeners and two collection contributions
        // added next.
        SetProviderBuilder slotListeners = SetProvider.builder(6, 2);
        slotListeners.addProvider(slotEventListenerProvider);
        slotListeners.addProvider(slotCustomListenerProvider);
        slotListeners.addProvider(slotHelperListenerProvider);
        slotListeners.addProvider(slotConfigListenerProvider);
        slotListeners.addCollectionProvider(this.slotFormatListenerProvider);
        slotListeners.addCollectionProvider(slotRequestListenerProvider);
        slotListeners.addProvider(this.slotScheduledListenerProvider);
        slotListeners.addProvider(slotTimingListenerProvider);
        slotListenersProvider = slotListeners.build();
        this.slotListenerRegistryProvider = new ListenerRegistryFactory(slotListenersProvider);
        // The validation runner needs the validator list and the slot listener registry, so both
        // are built first. The ad loader receives it.
        this.slotValidationRunnerProvider = new SlotValidationRunnerFactory(slotValidatorsProvider, mediationFactory, this.slotListenerRegistryProvider);
        slotParamsProvider = new SlotParamsFactory(AppComponent.applicationOf(this.parent), AppComponent.clockOf(this.parent));
        slotParamsRequestProvider = new SlotParamsRequestFactory(slotDefaults, mediationFactory, slotParamsProvider);
        // The params runner chains slot params to the params request and pairs the result with the
        // signals result.
        slotParamsRunnerProvider = new SlotParamsRunnerFactory(mediationFactory, slotParamsRequestProvider, signalsResultProvider);
        slotOptionsProvider = new SlotOptionsFactory(AppComponent.applicationOf(this.parent), AppComponent.clockOf(this.parent));
        this.slotOptionsBuilderProvider = new SlotOptionsBuilderFactory(AppComponent.applicationOf(this.parent), AppComponent.builderOptionsOf(this.parent), AppComponent.builderSettingsOf(this.parent), bridgeDefaults, slotSettingsProvider, mediationFactory, formatDefaults, 1);
        this.slotOptionsRequestProvider = new SlotOptionsRequestFactory(slotDefaults, mediationFactory, slotOptionsProvider, this.slotOptionsBuilderProvider);
        // The slot runner shares the slot listener registry with the validation runner. It adds
        // the options request, built from slot options and the options builder, plus the signals
        // result, dependencies and session.
        slotRunnerProvider = new SlotRunnerFactory(this.slotListenerRegistryProvider, this.slotOptionsRequestProvider, signalsResultProvider, this.dependencyProvider, AppComponent.loggerOf(this.parent), AppComponent.slotOptionsOf(this.parent), sessionProvider, AppComponent.applicationOf(this.parent), mediationFactory);
        // All fourteen inputs must exist before this line, which is why it comes after the whole
        // slot chain. Everything built later in the constructor is not among its inputs.
        adLoaderProvider = CachedProvider.of(new AdLoaderFactory(this.requestBuilderProvider, this.dependencyProvider, signalsResultProvider, handlerRegistryProvider, renderPipelineProvider, renderListenerRegistryProvider, emptyInstanceProvider, slotLoaderProvider, this.adViewCreatorProvider, mediationFactory, this.slotValidationRunnerProvider, moduleDefaultsProvider, slotParamsRunnerProvider, slotRunnerProvider));
        this.formatListenerProvider = new FormatListenerFactory(formatModule, this.formatConfigProvider, mediationFactory);
        requestListenerProvider = new TimeoutPolicyFactory(requestModule, 5);
        eventModuleLoadListenerProvider = new ListenerFactory(eventModule, this.sessionStateProvider, 0);
        this.formatLoadListenerProvider = new AdapterHandlerFactory(formatModule, this.formatConfigProvider, mediationFactory);
        this.requestLoadListenerProvider = new RequestLoadListenerFactory(requestModule, 1);
        // Shared state comes from a static NetDefaults field and is cached here for its listener.
        sharedStateProvider = CachedProvider.of(NetDefaults.sharedState);
        sharedStateListenerProvider = new RenderInBrowserHandlerFactory(sharedStateProvider, 2);
        moduleLoadListenerProvider = new ModuleLoadListenerFactory(adModule);
        eventModuleCallbackProvider = new EventModuleListenerFactory(eventModule, this.sessionStateProvider, 0);
        customCallbackProvider = CachedProvider.of(new EventQueueFactory(customRequestProvider, mediationFactory, 3));
        formatCallbackProvider = new SignalsTaskGroupFactory(formatModule, this.formatConfigProvider, mediationFactory);
        requestCallbackProvider = new RenderInBrowserHandlerFactory(requestModule, 3);
        requestEventListenerProvider = new RequestEventListenerFactory(requestModule, 1);
        eventModuleEventListenerProvider = new EventModuleCallbackFactory(eventModule, this.sessionStateProvider, 1);
        customEventListenerProvider = CachedProvider.of(new TrackerHandlerFactory(customRequestProvider, mediationFactory, 2));
        formatEventListenerProvider = new ConfigHandlerFactory(formatModule, this.formatConfigProvider, mediationFactory);
        requestStateListenerProvider = new ServerDataHandlerFactory(requestModule, 4);
        requestAppEventListenerProvider = new ContentUrlOptOutFactory(requestModule, 4);
        requestOverlayListenerProvider = new RequestOverlayListenerFactory(requestModule, 2);
        overlayEventListenerProvider = CachedProvider.of(new OverlayEventListenerFactory(eventModule, this.sessionStateProvider, 0));
        customOverlayListenerProvider = CachedProvider.of(new ModuleHandlerFactory(customRequestProvider, mediationFactory, 0));
        configOverlayListenerProvider = CachedProvider.of(new ConfigHandlerFactory(requestConfigTaskProvider, mediationFactory, this.timeoutTaskProvider, 0));
        formatOverlayListenerProvider = new FormatOverlayListenerFactory(formatModule, this.formatConfigProvider, mediationFactory);
        requestRewardListenerProvider = new RewardListenerFactory(requestModule, 3);
        requestPaidListenerProvider = new SimpleHandlerFactory(requestModule, 3);
        adViewListenerProvider = CachedProvider.of(new SignalsTaskFactory(adViewProvider, mediationFactory, 3));
        formatMetadataListenerProvider = new TimeoutTaskFactory(formatModule, this.formatConfigProvider, mediationFactory);
        requestMetadataListenerProvider = new RequestMetadataListenerFactory(requestModule, 3);
        // No single listeners, and two collection contributions: the format and request metadata
        // listeners.
        SetProviderBuilder metadataListeners = SetProvider.builder(0, 2);
        metadataListeners.addCollectionProvider(formatMetadataListenerProvider);
        metadataListeners.addCollectionProvider(requestMetadataListenerProvider);
        metadataListenersProvider = metadataListeners.build();
        // RequestExtrasFactory is reused here to build a cached registry over the metadata
        // listener set.
        metadataListenerRegistryProvider = CachedProvider.of(new RequestExtrasFactory(metadataListenersProvider, 0));
        requestDisposeListenerProvider = new RequestDisposeListenerFactory(requestModule, 0);
        requestDisposeHandlerProvider = new RequestDisposeHandlerFactory(requestModule);
        requestResumeListenerProvider = new RequestResumeListenerFactory(requestModule, 0);
        requestPauseListenerProvider = new AdapterListHandlerFactory(requestModule, 5);
        // One collection contribution, the request pause listener, and no single entries. The
        // cached registry below wraps it.
        SetProviderBuilder pauseListeners = SetProvider.builder(0, 1);
        pauseListeners.addCollectionProvider(requestPauseListenerProvider);
        pauseListenersProvider = pauseListeners.build();
        pauseListenerRegistryProvider = CachedProvider.of(new CustomDataHandlerFactory(pauseListenersProvider, 0));
        this.requestStopListenerProvider = new RequestStopListenerFactory(requestModule, 1);
        requestStartListenerProvider = new CustomDataHandlerFactory(requestModule, 3);
    }

    @Override
    public final ClientConfig getClientConfig() {
        // Reads the configuration straight from requestModule, so it bypasses the provider graph
        // and any caching.
        return requestModule.clientConfig;
    }

    @Override
    public final TokenProvider getTokenProvider() {
        // The fields are declared as plain Provider, so the value is cast to the expected type; a
        // binding of the wrong type surfaces here as a ClassCastException.
        return (TokenProvider) tokenProvider.get();
    }

    @Override
    public final AdLoader getAdLoader() {
        // Returns the value of the cached ad loader binding; the first call is where the whole
        // loading graph behind it is requested.
        return (AdLoader) adLoaderProvider.get();
    }

    @Override
    public final RendererComponent createRenderer(RendererModule rendererModule, RendererConfig rendererConfig) {
        // Builds a new subcomponent on each call, handing it the parent component and this locator
        // so it can reach bindings from both.
        return new RendererSubcomponent(parent, self, rendererModule, rendererConfig);
    }

    @Override
    public final SessionProvider getSessionProvider() {
        // Returns the value of the session binding, the same cached binding the request builder,
        // render pipeline, slot runners and handler dispatcher use.
        return (SessionProvider) sessionProvider.get();
    }

    @Override
    public final Clock getClock() {
        // Asks DependencyProvider for the value statically from adModule instead of calling get on
        // dependencyProvider.
        return DependencyProvider.provideDependency(adModule);
    }
}
