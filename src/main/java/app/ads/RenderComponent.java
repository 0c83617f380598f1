/*
 * Wires together, in one object, the providers used to load and render banners; the renderer map
 * keys name each banner path. Each provider is built from modules passed in, from fields of the
 * parent component f90, or from providers assigned earlier. The constructor first stores the
 * parent and three modules, then calls initProviders, which fills the non-final fields with
 * signal, listener, request and configuration providers. The constructor then builds the final
 * fields for setters, renderers, network and cache loaders, and event listeners on top of those.
 * The rule running through the file is order: a field read before it is assigned would pass null
 * into the next provider. The four overrides create child components, or resolve the banner loader
 * pipeline and the listener hub through b().
 */
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Extends sd0 and implements its a, b, c and d. Everything the overrides need is assembled eagerly
 * during construction, so each call to c or d only asks an existing provider for its value through
 * b().
 */
public final class RenderComponent extends sd0 {
    /**
     * These fields are non-final because they are assigned inside initProviders, which is an
     * ordinary method, and Java lets final fields be set only in constructors or initializers.
     * They hold null until initProviders runs. Because initProviders is public, a second call
     * would reassign all of them, while the final fields built from the first set would keep the
     * old references.
     */
    public sa2 rendererStageProvider;
    public sa2 simpleSignalProvider;
    public sa2 stageMapProvider;
    public sa2 settingsSignalProvider;
    public sa2 stageRunnerProvider;
    public sa2 parentInfoSignalProvider;
    public sa2 stageListenerProvider;
    public sa2 versionProvider;
    public sa2 defaultSignalSetProvider;
    public sa2 compositeSignalProvider;
    public sa2 signalCollectorProvider;
    public sa2 appSignalProvider;
    public sa2 singleSignalSetProvider;
    public sa2 infoInstanceProvider;
    public sa2 stateSignalProvider;
    public sa2 infoSignalSourceProvider;
    public sa2 combinedSignalProvider;
    public sa2 stateHelperSignalProvider;
    public sa2 adapterSignalListenerProvider;
    public sa2 limitsSignalProvider;
    public sa2 displayHelperProvider;
    public sa2 extrasSignalProvider;
    public sa2 contextReaderProvider;
    public sa2 eventContextSignalProvider;
    public sa2 contextReaderWrapperProvider;
    public sa2 requestSignalProvider;
    public sa2 safeReaderProvider;
    public sa2 contextInfoSignalProvider;
    public sa2 readerComposerProvider;
    public sa2 parentRequestSignalProvider;
    public sa2 readerListenerProvider;
    public sa2 contextTaskSignalProvider;
    public sa2 signalSourceSetProvider;
    public sa2 requestContextSignalProvider;
    public sa2 signalSourceProvider;
    public sa2 signalSetProvider;
    public sa2 signalDispatcherProvider;
    public sa2 parentConfigProvider;
    public sa2 requestContextProvider;
    public sa2 signalCollectionProvider;
    public sa2 contextSnapshotProvider;
    public sa2 signalContextProvider;
    public sa2 snapshotPairProvider;
    public sa2 signalReaderProvider;
    public sa2 dispatchContextProvider;
    public sa2 signalReaderCacheProvider;
    public sa2 executorTaskProvider;
    public sa2 signalReaderListenerProvider;
    public sa2 primarySignalProvider;
    public sa2 listenerSetProvider;
    public sa2 configProvider;
    public sa2 listenerHubProvider;
    public sa2 configSignalProvider;
    public sa2 requestParamsProvider;
    public sa2 staticEventSetProvider;
    public sa2 configContextSignalProvider;
    public sa2 requestDataProvider;
    public sa2 requestDataWrapperProvider;
    public sa2 baseInfoProvider;
    public sa2 requestDataHolderProvider;
    public sa2 listenerSignalProvider;
    public sa2 holderSignalProvider;
    public sa2 contextWrapperProvider;
    public sa2 infoSignalProvider;
    public sa2 sharedStateProvider;
    public sa2 eventInfoSignalProvider;
    public sa2 requestConfigProvider;
    public sa2 staticEventSignalProvider;
    public sa2 clientInstanceProvider;
    public sa2 parentSignalProvider;
    public sa2 clientConfigProvider;
    public sa2 contextSignalProvider;
    public sa2 clientListenerProvider;
    public sa2 eventSetSignalProvider;
    public sa2 requestInfoProvider;
    public sa2 requestHelperProvider;
    public sa2 staticHelperProvider;
    public sa2 helperSignalProvider;
    public sa2 eventParamsProvider;
    public sa2 contextExecutorSignalProvider;
    public sa2 eventSourceProvider;
    public sa2 snapshotSignalProvider;
    public sa2 stateDerivedProvider;
    public sa2 clientSignalProvider;
    public sa2 stateEventProvider;
    public sa2 requestInfoSignalProvider;
    public sa2 eventListenerProvider;
    public sa2 deviceSignalProvider;
    public sa2 adapterConfigProvider;
    public sa2 sharedSignalSourceProvider;
    public sa2 adapterListenerProvider;
    public sa2 sharedSourceSignalProvider;
    public sa2 adListenerProvider;
    public sa2 contextConfigSignalProvider;
    public sa2 requestExtrasProvider;
    public sa2 localSignalProvider;
    public sa2 extrasListenerProvider;
    public sa2 executorSignalProvider;
    public sa2 signalsStageProvider;
    public sa2 storageSignalProvider;
    /**
     * Set by its field initializer, which Java runs before the constructor body. It already refers
     * to this instance when a and b pass it to the child components they create.
     */
    public final RenderComponent self = this;
    public final f90 parent;
    public final rj0 adModule;
    public final vg0 requestModule;
    public final xl0 layoutModule;
    /**
     * Assigned exactly once in the constructor, after initProviders has run. Many of these take
     * non-final fields such as requestContextProvider, requestInfoProvider or
     * signalDispatcherProvider as inputs.
     */
    public final sa2 appMeasurementNpaProvider;
    public final sa2 inspectorServerDataProvider;
    public final sa2 primarySetterMapProvider;
    public final sa2 cookieSetterProvider;
    public final sa2 renderInBrowserSetterProvider;
    public final sa2 contentUrlOptedOutProvider;
    public final sa2 contentVerticalOptedOutProvider;
    public final sa2 appMeasurementConsentConfigProvider;
    public final sa2 inspectorGestureProvider;
    public final sa2 testModeSetterProvider;
    public final sa2 secondarySetterMapProvider;
    public final sa2 settersProvider;
    public final sa2 eventStatsProvider;
    public final sa2 requestMetadataProvider;
    public final sa2 nativeEventsProvider;
    public final sa2 requestHelperBindingProvider;
    public final sa2 sharedTaskProvider;
    public final sa2 renderTaskProvider;
    public final sa2 componentProvider;
    public final sa2 componentContextProvider;
    public final sa2 versionWrapperProvider;
    public final sa2 rtbRendererBannerProvider;
    public final sa2 bannerContextProvider;
    public final sa2 htmlHelperProvider;
    public final sa2 bannerFactoryProvider;
    public final sa2 bannerLoaderProvider;
    public final sa2 firstPartyBannerProvider;
    public final sa2 firstPartyDelayBannerRendererProvider;
    public final sa2 firstPartyRendererBannerProvider;
    public final sa2 recursiveRequestProvider;
    public final sa2 requestBindingProvider;
    public final sa2 customRenderHelperProvider;
    public final sa2 adBindingProvider;
    public final sa2 layoutBindingProvider;
    public final sa2 htmlViewProvider;
    public final sa2 recursiveRendererBannerProvider;
    public final sa2 thirdPartyContextProvider;
    public final sa2 thirdPartyRendererBannerProvider;
    public final sa2 recursiveRendererSwitcherProvider;
    public final sa2 customRendererSourceProvider;
    public final sa2 customRendererProvider;
    public final sa2 bannerRendererMapProvider;
    public final sa2 bannerRendererSelectorProvider;
    public final sa2 bannerRenderPipelineProvider;
    public final sa2 eventRenderListenerProvider;
    public final sa2 clientRenderListenerProvider;
    public final sa2 renderListenerSetProvider;
    public final sa2 renderListenerHubProvider;
    public final sa2 emptyInstanceProvider;
    public final sa2 contextNetworkProvider;
    public final sa2 networkConfigProvider;
    public final sa2 networkClientProvider;
    public final sa2 networkFetcherProvider;
    public final sa2 networkContextProvider;
    public final sa2 networkRequestProvider;
    public final sa2 networkProvider;
    public final sa2 networkMapProvider;
    public final sa2 eventNetworkListenerProvider;
    public final sa2 clientNetworkListenerProvider;
    public final sa2 loaderConfigProvider;
    public final sa2 loaderListenerProvider;
    public final sa2 eventSourceListenerProvider;
    public final sa2 adapterNetworkListenerProvider;
    public final sa2 adNetworkListenerProvider;
    public final sa2 extrasNetworkListenerProvider;
    public final sa2 storageConfigProvider;
    public final sa2 storageListenerProvider;
    public final sa2 htmlListenerProvider;
    public final sa2 networkListenerSetProvider;
    public final sa2 networkListenerHubProvider;
    public final sa2 networkLoaderProvider;
    public final sa2 contextClientProvider;
    public final sa2 contextClientWrapperProvider;
    public final sa2 dispatchLoaderProvider;
    public final sa2 cacheClientProvider;
    public final sa2 cacheConfigProvider;
    public final sa2 cacheRequestProvider;
    public final sa2 cacheLoaderProvider;
    public final sa2 bannerLoaderPipelineProvider;
    public final sa2 adapterClickListenerProvider;
    public final sa2 adClickListenerProvider;
    public final sa2 eventClickListenerProvider;
    public final sa2 adapterImpressionListenerProvider;
    public final sa2 adImpressionListenerProvider;
    public final sa2 requestImpressionListenerProvider;
    public final sa2 eventImpressionListenerProvider;
    public final sa2 clientImpressionListenerProvider;
    public final sa2 adapterOpenListenerProvider;
    public final sa2 adOpenListenerProvider;
    public final sa2 eventOpenListenerProvider;
    public final sa2 clientOpenListenerProvider;
    public final sa2 adapterCloseListenerProvider;
    public final sa2 adCloseListenerProvider;
    public final sa2 adLeaveListenerProvider;
    public final sa2 adClickedListenerProvider;
    public final sa2 adEventListenerProvider;
    public final sa2 eventCloseListenerProvider;
    public final sa2 clientCloseListenerProvider;
    public final sa2 eventSourceCloseListenerProvider;
    public final sa2 signalReaderCloseListenerProvider;
    public final sa2 adRewardListenerProvider;
    public final sa2 adapterVideoListenerProvider;
    public final sa2 adVideoListenerProvider;
    public final sa2 videoListenerSetProvider;
    public final sa2 videoListenerHubProvider;
    public final sa2 adMetadataListenerProvider;
    public final sa2 adAppEventProvider;
    public final sa2 adAdapterProvider;
    public final sa2 layoutListenerProvider;
    public final sa2 adapterPaidListenerProvider;
    public final sa2 adViewProvider;
    public final sa2 adVideoControllerProvider;
    public final sa2 adStateProvider;
    public final sa2 adInfoProvider;
    public final sa2 extrasListenerBindingProvider;
    public final sa2 layoutBindingListenerProvider;
    public final sa2 adMuteListenerProvider;
    public final sa2 muteListenerSetProvider;
    public final sa2 muteListenerHubProvider;
    public final sa2 adStatusProvider;
    public final sa2 adConfigProvider;

    /**
     * The body follows a fixed order: store the fields, fill the non-final providers, then build
     * the final ones. Moving initProviders below any final assignment that reads a non-final field
     * would hand that constructor a null.
     */
    public RenderComponent(f90 parent, yc0 configModule, xl0 layoutModule, f6.o0_2 eventModule, da_2 listenerModule,
            m6.d_2 loaderModule, f6.w adapterModule, rj0 adModule, vg0 requestModule, q1.c_2 nativeModule,
            v31 customRenderModule, he0 htmlModule, de1 delegateModule, cd1 callbackModule, ic1 infoModule) {
        this.parent = parent;
        this.adModule = adModule;
        this.requestModule = requestModule;
        this.layoutModule = layoutModule;
        // this.parent is assigned before this call because initProviders copies it into a local
        // and reads parent fields from its first statement. The module arguments are forwarded
        // positionally, and the delegate module slot receives null.
        initProviders(configModule, layoutModule, eventModule, listenerModule, loaderModule, adapterModule, adModule,
                requestModule, nativeModule, customRenderModule, htmlModule, null, callbackModule, infoModule);
        // The next two providers are the entries of the first setter map. Each is built from a
        // parent field with a trailing 0.
        this.appMeasurementNpaProvider = new mb0(parent.s0, 0);
        this.inspectorServerDataProvider = new gb0(parent.R, 0);
        // LinkedHashMap keeps insertion order, so iteration yields setAppMeasurementNPA before
        // setInspectorServerData. In every map built in this file, the value passed to b_2.w
        // equals the number of entries put afterwards: 2 here, 7 for the secondary setters and the
        // renderers, and 1 for the network map.
        LinkedHashMap primarySetters = new LinkedHashMap<>(com.google.gson.internal.b_2.w(2));
        // The keys are plain strings. Putting a key that is already present would replace the
        // earlier provider and keep that key's original position, with no error.
        primarySetters.put("setAppMeasurementNPA", this.appMeasurementNpaProvider);
        primarySetters.put("setInspectorServerData", this.inspectorServerDataProvider);
        this.primarySetterMapProvider = new ma2(primarySetters);
        // Reads requestContextProvider, which initProviders assigned from xg0 after passing it
        // through the ia2 check. This is the first of several constructor providers that depend on
        // that request context.
        this.cookieSetterProvider = new ob0(this.requestContextProvider, 0);
        this.renderInBrowserSetterProvider = new jb0(parent.r0, 0);
        sa2 contentUrlOptedOut = new ab0(parent.k0, 0);
        Object uninitialized = ia2.c;
        // Wrap in a caching provider unless it already is one.
        this.contentUrlOptedOutProvider = contentUrlOptedOut instanceof ia2 ? contentUrlOptedOut : new ia2(contentUrlOptedOut);
        // Built from the same parent.k0 as the URL opt-out provider just above. Unlike that
        // provider, it is stored as built, without the ia2 check.
        this.contentVerticalOptedOutProvider = new cb0(parent.k0, 0);
        this.appMeasurementConsentConfigProvider = new la0(parent.i, 1);
        this.inspectorGestureProvider = new eb0(parent.R, 0);
        this.testModeSetterProvider = new qb0(parent.R, 0);
        // The seven entries are iterated as put: setCookie, setRenderInBrowser, the two opt-out
        // settings, setAppMeasurementConsentConfig, setInspectorGesture and setTestMode.
        LinkedHashMap secondarySetters = new LinkedHashMap<>(com.google.gson.internal.b_2.w(7));
        secondarySetters.put("setCookie", this.cookieSetterProvider);
        secondarySetters.put("setRenderInBrowser", this.renderInBrowserSetterProvider);
        secondarySetters.put("contentUrlOptedOutSetting", this.contentUrlOptedOutProvider);
        secondarySetters.put("contentVerticalOptedOutSetting", this.contentVerticalOptedOutProvider);
        secondarySetters.put("setAppMeasurementConsentConfig", this.appMeasurementConsentConfigProvider);
        secondarySetters.put("setInspectorGesture", this.inspectorGestureProvider);
        secondarySetters.put("setTestMode", this.testModeSetterProvider);
        this.secondarySetterMapProvider = new ma2(secondarySetters);
        // Combines the two-entry and the seven-entry setter maps. It is passed on only to the
        // banner loader pipeline near the end of the constructor, so it must exist before that
        // pipeline is built.
        this.settersProvider = new wa0(this.primarySetterMapProvider, this.secondarySetterMapProvider);
        // Built from four parent fields. It is read only by the native events provider just below.
        this.eventStatsProvider = new l21(parent.t0, parent.u, parent.a0, parent.p);
        // Depends on staticHelperProvider from initProviders. The result feeds native events, the
        // recursive renderer, the render pipeline and the loader pipeline, so all four receive the
        // same instance.
        sa2 requestMetadata = new wg0(requestModule, this.staticHelperProvider, 0);
        this.requestMetadataProvider = requestMetadata instanceof ia2 ? requestMetadata : new ia2(requestMetadata);
        // The instanceof test before wrapping, used throughout the file, keeps an ia2 from being
        // wrapped in a second ia2. Any provider that reads this field gets the wrapped object,
        // never the raw es0.
        sa2 nativeEvents = new es0(nativeModule, parent.s, this.eventStatsProvider, this.requestMetadataProvider, parent.Z);
        this.nativeEventsProvider = nativeEvents instanceof ia2 ? nativeEvents : new ia2(nativeEvents);
        this.requestHelperBindingProvider = new bh0(requestModule);
        // A static value rather than a new object. It still goes through the same instanceof test,
        // so it is wrapped only when it is not already an ia2.
        sa2 sharedTask = a1.e_2.w;
        this.sharedTaskProvider = sharedTask instanceof ia2 ? sharedTask : new ia2(sharedTask);
        // Gathers nine inputs. Native events, the request helper binding and the shared task come
        // from just above, while requestDataHolderProvider and requestContextProvider come from
        // initProviders. All of them must be assigned before this line.
        sa2 renderTask = new xh1(this.nativeEventsProvider, parent.j, this.requestDataHolderProvider, parent.z,
                this.requestContextProvider, this.requestHelperBindingProvider, this.sharedTaskProvider, parent.s, parent.W);
        this.renderTaskProvider = renderTask instanceof ia2 ? renderTask : new ia2(renderTask);
        // Built from this component itself. Component context, first-party banner, first-party
        // delay renderer, third-party context and custom renderer all receive it, so they see the
        // enclosing component and not a copy.
        this.componentProvider = ka2.a(this);
        this.componentContextProvider = new o01(this.requestContextProvider, this.componentProvider);
        // versionProvider is assigned near the end of initProviders, after the ia2 check. This
        // wrapper therefore takes the wrapped version provider.
        this.versionWrapperProvider = new j31(this.versionProvider);
        this.rtbRendererBannerProvider = new ud0(this.signalDispatcherProvider, parent.l0, this.componentContextProvider,
                this.versionWrapperProvider);
        // parentConfigProvider is assigned late in initProviders, just before the signal
        // collection. It is reused later by the render pipeline, the network provider and the
        // cache loader.
        sa2 bannerContext = new uk(parent.i, parent.o, parent.u0, this.parentConfigProvider, 0);
        this.bannerContextProvider = bannerContext instanceof ia2 ? bannerContext : new ia2(bannerContext);
        this.htmlHelperProvider = new je0(htmlModule);
        // Takes a static value from n_2.p together with eight other inputs. The same
        // htmlHelperProvider also goes to the recursive renderer, so both share one helper
        // provider.
        sa2 bannerFactory = new fr0(androidx.emoji2.text.n_2.p, this.requestContextProvider, parent.W,
                this.bannerContextProvider, parent.j, parent.X, this.requestConfigProvider, this.htmlHelperProvider, 0);
        this.bannerFactoryProvider = bannerFactory instanceof ia2 ? bannerFactory : new ia2(bannerFactory);
        sa2 bannerLoader = new jc0(this.requestContextProvider, parent.j, this.requestInfoProvider, 1);
        this.bannerLoaderProvider = bannerLoader instanceof ia2 ? bannerLoader : new ia2(bannerLoader);
        // Joins the component, the banner factory and the banner loader with request info. Both
        // the delay renderer and the first-party renderer take this provider, so they share one
        // first-party banner source.
        this.firstPartyBannerProvider = new i01(this.componentProvider, this.requestContextProvider, parent.q,
                this.bannerFactoryProvider, this.requestInfoProvider, this.bannerLoaderProvider);
        // The same static instance that initProviders reads into its own local. Providers from
        // both phases therefore receive one executor reference.
        ua0 executor = m6.d_2.X;
        // listenerHubProvider is among the last fields initProviders assigns. It is read here and
        // again by the render pipeline.
        this.firstPartyDelayBannerRendererProvider = new u01(this.componentProvider, this.firstPartyBannerProvider,
                this.listenerHubProvider, parent.o, executor);
        // u00 appears again for the adapter paid listener with entirely different arguments. The
        // same holds for several classes in this file, such as cb0, yf0 and td0, so each argument
        // list, trailing integer included, must be kept together when copied.
        this.firstPartyRendererBannerProvider = new u00(this.requestInfoProvider, this.firstPartyDelayBannerRendererProvider,
                this.firstPartyBannerProvider, 1);
        this.recursiveRequestProvider = new vd0(this.requestInfoProvider);
        this.requestBindingProvider = new dh0(requestModule);
        this.customRenderHelperProvider = new x31(customRenderModule);
        this.adBindingProvider = new xj0(adModule);
        this.layoutBindingProvider = new zl0(layoutModule);
        sa2 htmlView = new n4.h_2(htmlModule, 2);
        this.htmlViewProvider = htmlView instanceof ia2 ? htmlView : new ia2(htmlView);
        // Takes ten inputs, several of which come straight from the bindings just created:
        // request, custom render, ad, layout and html view. configProvider comes from
        // initProviders.
        this.recursiveRendererBannerProvider = new f21(parent.V, this.requestBindingProvider, this.customRenderHelperProvider,
                this.adBindingProvider, this.layoutBindingProvider, this.htmlHelperProvider, this.configProvider,
                this.htmlViewProvider, this.nativeEventsProvider, this.requestMetadataProvider);
        this.thirdPartyContextProvider = new xf0(this.requestContextProvider, this.componentProvider, parent.q, 1);
        this.thirdPartyRendererBannerProvider = new o31(this.signalDispatcherProvider, parent.l0, parent.v0,
                this.thirdPartyContextProvider);
        // Receives the recursive request provider and the two renderer providers built just above.
        // Those two renderers are also registered under their own keys in the renderer map.
        this.recursiveRendererSwitcherProvider = new td0(this.recursiveRequestProvider, this.recursiveRendererBannerProvider,
                this.thirdPartyRendererBannerProvider, 0);
        this.customRendererSourceProvider = new w31(customRenderModule);
        this.customRendererProvider = new t31(this.requestContextProvider, this.componentProvider,
                this.signalDispatcherProvider, parent.l0, this.customRendererSourceProvider);
        // Seven renderers keyed by name, iterated in put order from RtbRendererBanner to
        // RecursiveRendererBanner. Only three entries are checked with requireNonNull before being
        // put.
        LinkedHashMap renderers = new LinkedHashMap<>(com.google.gson.internal.b_2.w(7));
        // Objects.requireNonNull throws a NullPointerException with the message provider when the
        // value is null. Construction stops there instead of storing a null value in the map.
        Objects.requireNonNull(this.rtbRendererBannerProvider, "provider");
        renderers.put("RtbRendererBanner", this.rtbRendererBannerProvider);
        Objects.requireNonNull(this.firstPartyRendererBannerProvider, "provider");
        renderers.put("FirstPartyRendererBanner", this.firstPartyRendererBannerProvider);
        renderers.put("RecursiveRendererSwitcher", this.recursiveRendererSwitcherProvider);
        renderers.put("ThirdPartyRendererBanner", this.thirdPartyRendererBannerProvider);
        Objects.requireNonNull(this.firstPartyDelayBannerRendererProvider, "provider");
        renderers.put("FirstPartyDelayBannerRenderer", this.firstPartyDelayBannerRendererProvider);
        renderers.put("CustomRenderer", this.customRendererProvider);
        renderers.put("RecursiveRendererBanner", this.recursiveRendererBannerProvider);
        // The selector built next from this map goes through the ia2 check. The qe0 class is also
        // used, with trailing 2, for parentConfigProvider.
        this.bannerRendererMapProvider = new ma2(renderers);
        sa2 rendererSelector = new qe0(this.bannerRendererMapProvider, 0);
        this.bannerRendererSelectorProvider = rendererSelector instanceof ia2 ? rendererSelector : new ia2(rendererSelector);
        // Joins the renderer selector with the render task, native events, listener hub, request
        // metadata and parent config. All of these must already be assigned.
        this.bannerRenderPipelineProvider = new p21(parent.i, this.signalDispatcherProvider, this.nativeEventsProvider,
                this.listenerHubProvider, this.renderTaskProvider, parent.Z, this.bannerRendererSelectorProvider, executor,
                parent.o, this.requestMetadataProvider, this.parentConfigProvider);
        this.eventRenderListenerProvider = new bg0(eventModule, this.requestDataWrapperProvider);
        sa2 clientRenderListener = new ag0(this.clientConfigProvider, executor, 1);
        this.clientRenderListenerProvider = clientRenderListener instanceof ia2 ? clientRenderListener : new ia2(clientRenderListener);
        // The first list receives the two render listeners in order. The second list is
        // Collections.emptyList(), which is immutable; adding to it throws
        // UnsupportedOperationException, so a second-list entry here requires replacing it with an
        // ArrayList.
        ArrayList renderListeners = new ArrayList<>(2);
        List renderListenerSets = Collections.emptyList();
        renderListeners.add(this.eventRenderListenerProvider);
        renderListeners.add(this.clientRenderListenerProvider);
        this.renderListenerSetProvider = new pa2(renderListeners, renderListenerSets);
        // The result of the ia2 check below is what the banner loader pipeline receives as its
        // render listener hub.
        sa2 renderListenerHub = new nc0(this.renderListenerSetProvider, 2);
        this.renderListenerHubProvider = renderListenerHub instanceof ia2 ? renderListenerHub : new ia2(renderListenerHub);
        // Made from null, not from a module. The banner loader pipeline receives it as one of its
        // inputs.
        this.emptyInstanceProvider = ka2.c(null);
        this.contextNetworkProvider = new rv0(parent.i);
        this.networkConfigProvider = new zx0(parent.x0);
        // Takes the network config from just above and static values from w.k and e_2.v. The cache
        // config provider is built later from the same static values and the same network config.
        this.networkClientProvider = new ox0(parent.i, executor, f6.w.k, parent.w0, this.networkConfigProvider, parent.y0,
                b6.e_2.v, parent.I);
        this.networkFetcherProvider = new fw0(executor, this.contextNetworkProvider, this.networkClientProvider, parent.I,
                parent.i, parent.j);
        this.networkContextProvider = new yu0(this.requestContextProvider);
        // One static factory reference is shared by the network request, context client wrapper
        // and cache request providers.
        ak networkFactory = fk.n;
        this.networkRequestProvider = new ru0(networkFactory, executor, this.networkContextProvider, this.networkClientProvider);
        // Reads displayHelperProvider and parentConfigProvider from initProviders. It is then
        // placed as the only entry of the network map.
        this.networkProvider = new hv0(parent.i, this.requestInfoProvider, this.networkRequestProvider, executor, parent.o,
                this.displayHelperProvider, this.parentConfigProvider);
        // A single entry under the key Network. Unlike the other maps in this file, it is wrapped
        // in oa2 instead of ma2.
        LinkedHashMap networks = new LinkedHashMap<>(com.google.gson.internal.b_2.w(1));
        networks.put("Network", this.networkProvider);
        this.networkMapProvider = new oa2(networks);
        this.eventNetworkListenerProvider = new nf0(eventModule, this.requestDataWrapperProvider, 0);
        // bg0 is the same class as the event render listener but takes the client config and
        // executor. That is one of several classes here reused with different argument lists.
        sa2 clientNetworkListener = new bg0(this.clientConfigProvider, executor, 1);
        this.clientNetworkListenerProvider = clientNetworkListener instanceof ia2 ? clientNetworkListener : new ia2(clientNetworkListener);
        sa2 loaderConfig = new hg0(parent.i, this.requestInfoProvider, parent.j, parent.k0, parent.J, parent.I, a1.e_2.q);
        this.loaderConfigProvider = loaderConfig instanceof ia2 ? loaderConfig : new ia2(loaderConfig);
        sa2 loaderListener = new jg0(loaderModule, this.loaderConfigProvider, 0);
        this.loaderListenerProvider = loaderListener instanceof ia2 ? loaderListener : new ia2(loaderListener);
        // Takes the same event source, executor and state event providers as the event source
        // close listener built later. That close listener comes from cs0 with trailing 0, while
        // this one uses td0 with trailing 1.
        sa2 eventSourceListener = new td0(this.eventSourceProvider, executor, this.stateEventProvider, 1);
        this.eventSourceListenerProvider = eventSourceListener instanceof ia2 ? eventSourceListener : new ia2(eventSourceListener);
        this.adapterNetworkListenerProvider = new td0(adapterModule, this.adapterConfigProvider, executor);
        this.adNetworkListenerProvider = new ga0(adModule, 1);
        this.extrasNetworkListenerProvider = new rf0(this.requestExtrasProvider, executor, 1);
        this.storageConfigProvider = new tv0(parent.i, parent.K);
        sa2 storageListener = new yf0(this.storageConfigProvider, executor, 4);
        this.storageListenerProvider = storageListener instanceof ia2 ? storageListener : new ia2(storageListener);
        sa2 htmlListener = new ie0(htmlModule, 0);
        this.htmlListenerProvider = htmlListener instanceof ia2 ? htmlListener : new ia2(htmlListener);
        // The adds below alternate between the two lists, but each list keeps its own order. The
        // first list holds seven entries: event, client, loader, event source, extras, storage and
        // html. The second holds two: adapter network and ad network. The initial capacities, 7
        // and 2, match those counts.
        ArrayList networkListeners = new ArrayList<>(7);
        ArrayList networkListenerSets = new ArrayList<>(2);
        networkListeners.add(this.eventNetworkListenerProvider);
        networkListeners.add(this.clientNetworkListenerProvider);
        networkListeners.add(this.loaderListenerProvider);
        networkListeners.add(this.eventSourceListenerProvider);
        networkListenerSets.add(this.adapterNetworkListenerProvider);
        networkListenerSets.add(this.adNetworkListenerProvider);
        networkListeners.add(this.extrasNetworkListenerProvider);
        networkListeners.add(this.storageListenerProvider);
        networkListeners.add(this.htmlListenerProvider);
        this.networkListenerSetProvider = new pa2(networkListeners, networkListenerSets);
        // Both the network loader just below and the cache loader read this hub. A listener added
        // to the lists above therefore reaches both.
        this.networkListenerHubProvider = new ui0(this.networkListenerSetProvider);
        this.networkLoaderProvider = new wv0(this.networkMapProvider, executor, this.networkListenerHubProvider);
        this.contextClientProvider = new cx0(parent.i, parent.o);
        // Shares the static network factory and the executor with the network request provider.
        // The dispatch loader built next wraps it together with the signal dispatcher.
        this.contextClientWrapperProvider = new ow0(networkFactory, executor, this.contextClientProvider);
        this.dispatchLoaderProvider = new uw0(executor, this.contextClientWrapperProvider, this.signalDispatcherProvider);
        this.cacheClientProvider = new ax0(parent.i, parent.o);
        // Reuses networkConfigProvider and the static values e_2.v and w.k already given to the
        // network client. Two parent fields, z0 and A0, are used only here.
        this.cacheConfigProvider = new yt0(parent.i, parent.z0, parent.A0, b6.e_2.v, this.networkConfigProvider, executor,
                f6.w.k, 1);
        this.cacheRequestProvider = new jw0(networkFactory, executor, this.cacheClientProvider, this.cacheConfigProvider);
        // Takes nine inputs, including the network listener hub, the cache request, the signal
        // dispatcher and parent config. It is one of the two loaders handed to the banner loader
        // pipeline.
        this.cacheLoaderProvider = new yw0(this.networkListenerHubProvider, this.cacheRequestProvider,
                this.signalDispatcherProvider, this.requestInfoProvider, parent.j, parent.I, this.parentConfigProvider,
                parent.i, executor);
        // Brings together fourteen providers: request params, setters, render pipeline, render
        // listener hub, the empty instance, network fetcher, signal context, network loader,
        // request metadata, dispatch loader and cache loader, along with request info, the signal
        // dispatcher and the executor. Method c returns this provider's b() result, so every input
        // must be assigned by this point.
        sa2 bannerLoaderPipeline = new jf0(this.requestParamsProvider, this.requestInfoProvider, this.signalDispatcherProvider,
                this.settersProvider, this.bannerRenderPipelineProvider, this.renderListenerHubProvider,
                this.emptyInstanceProvider, this.networkFetcherProvider, this.signalContextProvider, executor,
                this.networkLoaderProvider, this.requestMetadataProvider, this.dispatchLoaderProvider,
                this.cacheLoaderProvider);
        this.bannerLoaderPipelineProvider = bannerLoaderPipeline instanceof ia2 ? bannerLoaderPipeline : new ia2(bannerLoaderPipeline);
        // From here on, each group builds one provider per source for an ad event. Adapter
        // providers take the adapter module, adapterConfigProvider and the executor; ad providers
        // take the ad module with a trailing integer; event providers take the event module and
        // requestDataWrapperProvider.
        this.adapterClickListenerProvider = new s00(adapterModule, this.adapterConfigProvider, executor);
        this.adClickListenerProvider = new cb0(adModule, 5);
        this.eventClickListenerProvider = new kf0(eventModule, this.requestDataWrapperProvider, 0);
        this.adapterImpressionListenerProvider = new lc0(adapterModule, this.adapterConfigProvider, executor);
        this.adImpressionListenerProvider = new ie0(adModule, 1);
        this.requestImpressionListenerProvider = new zg0(requestModule);
        this.eventImpressionListenerProvider = new pd0(eventModule, this.requestDataWrapperProvider, 1);
        // yf0 is also used with trailing 4 for the storage listener and with trailing 5 for the
        // snapshot signal, each with different inputs. Only the client config and executor tie
        // this one to impressions.
        sa2 clientImpressionListener = new yf0(this.clientConfigProvider, executor, 2);
        this.clientImpressionListenerProvider = clientImpressionListener instanceof ia2 ? clientImpressionListener : new ia2(clientImpressionListener);
        this.adapterOpenListenerProvider = new cs0(adapterModule, this.adapterConfigProvider, executor);
        this.adOpenListenerProvider = new gb0(adModule, 4);
        this.eventOpenListenerProvider = new lf0(eventModule, this.requestDataWrapperProvider, 0);
        sa2 clientOpenListener = new q80(this.clientConfigProvider, executor, 3);
        this.clientOpenListenerProvider = clientOpenListener instanceof ia2 ? clientOpenListener : new ia2(clientOpenListener);
        // Close-related providers come from the adapter, ad, event and client sources. This group
        // also includes leave, clicked and generic event providers built from the ad module.
        this.adapterCloseListenerProvider = new tp0(adapterModule, this.adapterConfigProvider, executor);
        this.adCloseListenerProvider = new jb0(adModule, 3);
        this.adLeaveListenerProvider = new fa0(adModule, 1);
        this.adClickedListenerProvider = new ab0(adModule, 4);
        this.adEventListenerProvider = new o80(adModule, 2);
        sa2 eventCloseListener = new mf0(eventModule, this.requestDataWrapperProvider, 0);
        this.eventCloseListenerProvider = eventCloseListener instanceof ia2 ? eventCloseListener : new ia2(eventCloseListener);
        sa2 clientCloseListener = new sr0(this.clientConfigProvider, executor, 0);
        this.clientCloseListenerProvider = clientCloseListener instanceof ia2 ? clientCloseListener : new ia2(clientCloseListener);
        sa2 eventSourceCloseListener = new cs0(this.eventSourceProvider, executor, this.stateEventProvider, 0);
        this.eventSourceCloseListenerProvider = eventSourceCloseListener instanceof ia2 ? eventSourceCloseListener : new ia2(eventSourceCloseListener);
        // Reads signalReaderCacheProvider, which initProviders built from the signal reader after
        // the ia2 check.
        sa2 signalReaderCloseListener = new df0(this.signalReaderCacheProvider, executor, 3);
        this.signalReaderCloseListenerProvider = signalReaderCloseListener instanceof ia2 ? signalReaderCloseListener : new ia2(signalReaderCloseListener);
        this.adRewardListenerProvider = new wj0(adModule, 0);
        this.adapterVideoListenerProvider = new rp0(adapterModule, this.adapterConfigProvider, executor);
        this.adVideoListenerProvider = new n80(adModule, 3);
        // Here the first list is empty and immutable, and the second holds the adapter and ad
        // video providers in that order.
        List videoListeners = Collections.emptyList();
        ArrayList videoListenerSets = new ArrayList<>(2);
        videoListenerSets.add(this.adapterVideoListenerProvider);
        videoListenerSets.add(this.adVideoListenerProvider);
        this.videoListenerSetProvider = new pa2(videoListeners, videoListenerSets);
        // The hub is built from the two-entry video set and then passed through the ia2 check like
        // the other hubs.
        sa2 videoListenerHub = new hj0(this.videoListenerSetProvider, 0);
        this.videoListenerHubProvider = videoListenerHub instanceof ia2 ? videoListenerHub : new ia2(videoListenerHub);
        // Each of the next providers takes only the ad module, or only the layout module, or the
        // adapter triple. None of them reads another field assigned after it.
        this.adMetadataListenerProvider = new sj0(adModule, 0);
        this.adAppEventProvider = new zj0(adModule);
        this.adAdapterProvider = new vj0(adModule, 0);
        this.layoutListenerProvider = new yl0(layoutModule);
        // The same u00 class as the first-party renderer banner, here taking the adapter triple
        // with no integer.
        this.adapterPaidListenerProvider = new u00(adapterModule, this.adapterConfigProvider, executor);
        this.adViewProvider = new n4.h_2(adModule, 3);
        this.adVideoControllerProvider = new di0(adModule, 3);
        this.adStateProvider = new yj0(adModule);
        this.adInfoProvider = new i80(adModule, 1);
        this.extrasListenerBindingProvider = new cc0(this.requestExtrasProvider, executor, 5);
        this.layoutBindingListenerProvider = new am0(layoutModule);
        this.adMuteListenerProvider = new qr0(adModule, 5);
        // A single entry, the ad mute provider, goes in the second list; the first stays empty.
        List muteListeners = Collections.emptyList();
        ArrayList muteListenerSets = new ArrayList<>(1);
        muteListenerSets.add(this.adMuteListenerProvider);
        this.muteListenerSetProvider = new pa2(muteListeners, muteListenerSets);
        sa2 muteListenerHub = new ki0(this.muteListenerSetProvider, 0);
        this.muteListenerHubProvider = muteListenerHub instanceof ia2 ? muteListenerHub : new ia2(muteListenerHub);
        // The last two fields are built from the ad module alone. Nothing earlier in the
        // constructor reads them, so their position at the end does not affect any other provider.
        this.adStatusProvider = new ha0(adModule, 1);
        this.adConfigProvider = new ki0(adModule, 3);
    }

    /**
     * Assigns the non-final fields in dependency order. Each statement reads only fields assigned
     * above it or the parent. Several parameters, including the delegate module, are not read in
     * this body.
     */
    public final void initProviders(yc0 configModule, xl0 layoutModule, f6.o0_2 eventModule, da_2 listenerModule,
            m6.d_2 loaderModule, f6.w adapterModule, rj0 adModule, vg0 requestModule, q1.c_2 nativeModule,
            v31 customRenderModule, he0 htmlModule, de1 delegateModule, cd1 callbackModule, ic1 infoModule) {
        // Copies this.parent into a local; later statements use both forms interchangeably. Both
        // refer to the same object.
        f90 parent = this.parent;
        // The base info provider feeds the listener signal provider just below and, much later,
        // the holder signal provider.
        sa2 baseInfo = new q80(parent.i, parent.i0, 4);
        Object uninitialized = ia2.c;
        // Wrap in a caching provider unless it already is one.
        if (!(baseInfo instanceof ia2)) {
            baseInfo = new ia2(baseInfo);
        }
        this.baseInfoProvider = baseInfo;
        this.listenerSignalProvider = new kf0(listenerModule, baseInfo, 2);
        this.contextWrapperProvider = new xu0(parent.i);
        // The cast to Object lets the instanceof test against ia2 compile whatever the static
        // relation between t80 and ia2. Either branch stores a value typed as sa2.
        t80 stateFactory = ca.e_2.x;
        if ((Object) stateFactory instanceof ia2) {
            this.sharedStateProvider = stateFactory;
        } else {
            this.sharedStateProvider = new ia2(stateFactory);
        }
        // Combines the context wrapper, sharedStateProvider and a static k2.d0_2.p. The request
        // config later feeds the client config, the stage runner and the banner factory.
        sa2 requestConfig = new rr0(parent.i, this.contextWrapperProvider, parent.j, k2.d0_2.p, this.sharedStateProvider, 0);
        this.requestConfigProvider = requestConfig instanceof ia2 ? requestConfig : new ia2(requestConfig);
        // The field is assigned and the same value is cast to ja2 in one expression. If ka2.c
        // returned something that is not a ja2, this cast would throw ClassCastException.
        ja2 clientInstance = (ja2) (this.clientInstanceProvider = ka2.c(callbackModule));
        // The wrapped client config feeds the client listener here, and the client render,
        // network, impression, open and close listeners in the constructor.
        sa2 clientConfig = new tf0(this.requestConfigProvider, clientInstance, 3);
        if (!(clientConfig instanceof ia2)) {
            clientConfig = new ia2(clientConfig);
        }
        this.clientConfigProvider = clientConfig;
        ua0 executor = m6.d_2.X;
        sa2 clientListener = new zf0(clientConfig, executor, 3);
        this.clientListenerProvider = clientListener instanceof ia2 ? clientListener : new ia2(clientListener);
        // Not passed through the ia2 check. It is read by many providers in both phases, including
        // event params, request extras, signals and the loaders.
        this.requestInfoProvider = new ch0(requestModule);
        wu0 helperFactory = i5.a_2.C;
        if ((Object) helperFactory instanceof ia2) {
            this.staticHelperProvider = helperFactory;
        } else {
            this.staticHelperProvider = new ia2(helperFactory);
        }
        // The local is reused as an input to event params, the static event list, the composite,
        // limits and event context signals, and request params. The constructor reads the same
        // static field again for the loader config.
        t80 eventFactory = a1.e_2.q;
        sa2 eventParams = new es0(parent.A, parent.i0, this.requestInfoProvider, this.staticHelperProvider, eventFactory);
        if (!(eventParams instanceof ia2)) {
            eventParams = new ia2(eventParams);
        }
        this.eventParamsProvider = eventParams;
        // zf0 is also used with the client config, the executor and trailing 3 for the client
        // listener. Only the argument lists tell the two apart.
        sa2 eventSource = new zf0(eventParams, parent.A, 4);
        this.eventSourceProvider = eventSource instanceof ia2 ? eventSource : new ia2(eventSource);
        // A chain: shared state feeds stateDerived, which with two parent fields feeds stateEvent.
        // stateEvent then joins the event source in the event listener. Each step stores the
        // wrapped form, so the next step receives it.
        sa2 stateDerived = new cb0(this.sharedStateProvider, 2);
        if (!(stateDerived instanceof ia2)) {
            stateDerived = new ia2(stateDerived);
        }
        this.stateDerivedProvider = stateDerived;
        sa2 stateEvent = new rp0(stateDerived, parent.p, parent.i0, 2);
        if (!(stateEvent instanceof ia2)) {
            stateEvent = new ia2(stateEvent);
        }
        this.stateEventProvider = stateEvent;
        sa2 eventListener = new rp0(this.eventSourceProvider, executor, stateEvent, 1);
        this.eventListenerProvider = eventListener instanceof ia2 ? eventListener : new ia2(eventListener);
        // Built from parent.j0 and parent.V. The wrapped result is the adapter config read by
        // every adapter listener in both phases.
        sa2 adapterConfig = new qf0(parent.j0, parent.V, 3);
        if (!(adapterConfig instanceof ia2)) {
            adapterConfig = new ia2(adapterConfig);
        }
        this.adapterConfigProvider = adapterConfig;
        this.adapterListenerProvider = new od0(adapterModule, adapterConfig, executor, 1);
        this.adListenerProvider = new uj0(adModule, 0);
        // Takes request info and the static helper. The wrapped result feeds the extras listener
        // here, and the extras network and extras binding providers in the constructor.
        sa2 requestExtras = new gc0(parent.R, this.requestInfoProvider, this.staticHelperProvider, 2);
        if (!(requestExtras instanceof ia2)) {
            requestExtras = new ia2(requestExtras);
        }
        this.requestExtrasProvider = requestExtras;
        this.extrasListenerProvider = new sf0(requestExtras, executor, 2);
        // Two static stage providers are put in a map keyed by the stage constants: SIGNALS first,
        // then RENDERER, following LinkedHashMap insertion order. Each is checked with
        // requireNonNull before it is put.
        sa2 signalsStage = m6.d_2.U;
        this.signalsStageProvider = signalsStage instanceof ia2 ? signalsStage : new ia2(signalsStage);
        sa2 rendererStage = ek.e;
        this.rendererStageProvider = rendererStage instanceof ia2 ? rendererStage : new ia2(rendererStage);
        int mapDefault = ma2.b;
        LinkedHashMap stages = new LinkedHashMap<>(com.google.gson.internal.b_2.w(2));
        Objects.requireNonNull(this.signalsStageProvider, "provider");
        stages.put(mg1.SIGNALS, this.signalsStageProvider);
        Objects.requireNonNull(this.rendererStageProvider, "provider");
        stages.put(mg1.RENDERER, this.rendererStageProvider);
        ma2 stageMap = new ma2(stages);
        this.stageMapProvider = stageMap;
        // The stage runner is stored without the ia2 check and given to the df0 stage listener.
        // That listener joins the signal source set below.
        yr0 stageRunner = new yr0(this.requestConfigProvider, stageMap);
        this.stageRunnerProvider = stageRunner;
        sa2 stageListener = new df0(executor, stageRunner, 2);
        this.stageListenerProvider = stageListener instanceof ia2 ? stageListener : new ia2(stageListener);
        int setDefault = pa2.c;
        // Two static values fill the first list, and the second list is empty and immutable. The
        // resulting set feeds the signal collector together with event params and parent.s.
        ArrayList defaultSignals = new ArrayList<>(2);
        List defaultSignalSets = Collections.emptyList();
        defaultSignals.add(com.google.gson.n_2.q);
        defaultSignals.add(mj1.n);
        pa2 defaultSignalSet = new pa2(defaultSignals, defaultSignalSets);
        this.defaultSignalSetProvider = defaultSignalSet;
        sa2 signalCollector = new gc0(this.eventParamsProvider, defaultSignalSet, parent.s, 1);
        this.signalCollectorProvider = signalCollector instanceof ia2 ? signalCollector : new ia2(signalCollector);
        // One static value, fk.k, goes in the first list. The set is passed with the derived state
        // into the state signal.
        ArrayList singleSignals = new ArrayList<>(1);
        List singleSignalSets = Collections.emptyList();
        singleSignals.add(fk.k);
        pa2 singleSignalSet = new pa2(singleSignals, singleSignalSets);
        this.singleSignalSetProvider = singleSignalSet;
        sa2 stateSignal = new hn0(singleSignalSet, this.stateDerivedProvider, 2);
        if (!(stateSignal instanceof ia2)) {
            stateSignal = new ia2(stateSignal);
        }
        this.stateSignalProvider = stateSignal;
        // Combines the signal collector and the state signal on the executor. The result is one of
        // the two first-list entries of the signal source set.
        sa2 combinedSignal = new tp0(this.signalCollectorProvider, executor, stateSignal, 1);
        this.combinedSignalProvider = combinedSignal instanceof ia2 ? combinedSignal : new ia2(combinedSignal);
        this.adapterSignalListenerProvider = new of0(adapterModule, this.adapterConfigProvider, executor);
        sa2 displayHelper = androidx.emoji2.text.n_2.v_3;
        this.displayHelperProvider = displayHelper instanceof ia2 ? displayHelper : new ia2(displayHelper);
        // The reader chain: the context reader is wrapped with parent.r, then guarded with
        // parent.k0, then composed with the display helper, and finally turned into a listener.
        // The same wrapper is reused later by the signal reader.
        gy0 contextReader = new gy0(parent.i);
        this.contextReaderProvider = contextReader;
        ky0 contextReaderWrapper = new ky0(contextReader, parent.r);
        this.contextReaderWrapperProvider = contextReaderWrapper;
        this.safeReaderProvider = new py0(contextReaderWrapper, parent.k0);
        vy0 readerComposer = new vy0(this.displayHelperProvider, this.safeReaderProvider);
        this.readerComposerProvider = readerComposer;
        sa2 readerListener = new cc0(readerComposer, executor, 6);
        this.readerListenerProvider = readerListener instanceof ia2 ? readerListener : new ia2(readerListener);
        // The adds alternate between the lists, but each keeps its own order. The first list holds
        // the combined signal, then the reader listener. The second holds the stage listener, then
        // the adapter signal listener.
        ArrayList signalSources = new ArrayList<>(2);
        ArrayList signalSourceSets = new ArrayList<>(2);
        signalSourceSets.add(this.stageListenerProvider);
        signalSources.add(this.combinedSignalProvider);
        signalSourceSets.add(this.adapterSignalListenerProvider);
        signalSources.add(this.readerListenerProvider);
        pa2 signalSourceSet = new pa2(signalSources, signalSourceSets);
        this.signalSourceSetProvider = signalSourceSet;
        this.signalSourceProvider = new rg1(signalSourceSet);
        // The dispatcher is built from that four-provider signal source. It feeds the dispatch
        // context and the signal context here, and the rtb, third-party and custom renderers, the
        // render pipeline and the loaders in the constructor.
        sa2 signalDispatcher = new jc0(executor, parent.o, this.signalSourceProvider, 2);
        this.signalDispatcherProvider = signalDispatcher instanceof ia2 ? signalDispatcher : new ia2(signalDispatcher);
        // The wrapped request context is the value that the snapshot and the snapshot pair take
        // just below. The constructor's providers read it through the field.
        sa2 requestContext = new xg0(requestModule, parent.i, 0);
        if (!(requestContext instanceof ia2)) {
            requestContext = new ia2(requestContext);
        }
        this.requestContextProvider = requestContext;
        uu0 contextSnapshot = new uu0(requestContext);
        this.contextSnapshotProvider = contextSnapshot;
        sa2 snapshotPair = new ag0(requestContext, contextSnapshot, 2);
        this.snapshotPairProvider = snapshotPair instanceof ia2 ? snapshotPair : new ia2(snapshotPair);
        sa2 dispatchContext = new l80(this.signalDispatcherProvider, this.requestContextProvider);
        this.dispatchContextProvider = dispatchContext instanceof ia2 ? dispatchContext : new ia2(dispatchContext);
        // The executor task is stored without the ia2 check. It feeds the primary signal, which is
        // the provider given to the builder's c call.
        wh0 executorTask = new wh0(executor, 3);
        this.executorTaskProvider = executorTask;
        this.primarySignalProvider = new hn0(executorTask, parent.o, 4);
        this.configProvider = new zc0(configModule);
        this.configSignalProvider = new h51(parent.l0, executor, parent.i, this.requestInfoProvider, this.configProvider);
        // A one-entry set holding the event factory. It feeds the config context signal, the
        // static event signal and the event set signal.
        ArrayList staticEvents = new ArrayList<>(1);
        List staticEventSets = Collections.emptyList();
        staticEvents.add(eventFactory);
        this.staticEventSetProvider = new pa2(staticEvents, staticEventSets);
        this.configContextSignalProvider = new nl0(executor, this.configProvider, this.requestContextProvider,
                this.staticEventSetProvider, 3);
        // Request data feeds its wrapper, and the wrapper feeds the request data holder. The
        // holder, the wrapper, base info, request info and event params then join in the holder
        // signal. The wrapper also reaches every event listener in the constructor.
        sa2 requestData = new of0(parent.s, parent.i0, this.requestInfoProvider, 0);
        this.requestDataProvider = requestData instanceof ia2 ? requestData : new ia2(requestData);
        qf0 requestDataWrapper = new qf0(parent.s, this.requestDataProvider, 0);
        // The same Object cast as for the shared state lets this instanceof test compile for a qf0
        // local.
        if ((Object) requestDataWrapper instanceof ia2) {
            this.requestDataWrapperProvider = requestDataWrapper;
        } else {
            this.requestDataWrapperProvider = new ia2(requestDataWrapper);
        }
        ah0 requestDataHolder = new ah0(requestModule, this.requestDataWrapperProvider);
        this.requestDataHolderProvider = requestDataHolder;
        this.holderSignalProvider = new n61(requestDataHolder, parent.z, this.requestDataWrapperProvider,
                this.baseInfoProvider, this.requestInfoProvider, this.eventParamsProvider);
        // From here to the builder, each signal provider is built from the executor, parent fields
        // or earlier providers. Every one of them is passed to the builder below, so a new signal
        // must be built here and also added there.
        this.infoSignalProvider = new ms0(parent.n0, this.requestInfoProvider, parent.i, parent.h0, 1);
        this.eventInfoSignalProvider = new hn0(parent.s, this.requestInfoProvider, 3);
        this.staticEventSignalProvider = new lc0(executor, parent.i, this.staticEventSetProvider, 2);
        this.parentSignalProvider = new un0(executor, parent.v, parent.J, parent.o0, 1);
        this.contextSignalProvider = new tf0(this.requestContextProvider, executor, 4);
        this.eventSetSignalProvider = new qr0(this.staticEventSetProvider, 2);
        yg0 requestHelper = new yg0(requestModule);
        this.requestHelperProvider = requestHelper;
        this.helperSignalProvider = new sr0(executor, requestHelper, 4);
        this.contextExecutorSignalProvider = new rf0(parent.i, executor, 2);
        this.snapshotSignalProvider = new yf0(this.contextSnapshotProvider, this.snapshotPairProvider, 5);
        this.clientSignalProvider = new ki0(this.clientInstanceProvider, 2);
        this.requestInfoSignalProvider = new b61(executor, this.requestInfoProvider, parent.j, parent.i0);
        this.deviceSignalProvider = new na0(executor, parent.i, 3);
        sa2 sharedSignalSource = new lc0(parent.W, parent.i, executor, 1);
        if (!(sharedSignalSource instanceof ia2)) {
            sharedSignalSource = new ia2(sharedSignalSource);
        }
        this.sharedSignalSourceProvider = sharedSignalSource;
        this.sharedSourceSignalProvider = new sf0(sharedSignalSource, executor, 4);
        this.contextConfigSignalProvider = new cg0(executor, parent.i, parent.j, 2);
        this.localSignalProvider = new l10(executor, parent.i, 4);
        this.executorSignalProvider = new di0(executor, 2);
        this.storageSignalProvider = new cs0(parent.K, executor, parent.i, 1);
        this.simpleSignalProvider = new ob0(executor, 3);
        this.settingsSignalProvider = new cc0(executor, parent.r0, 8);
        this.parentInfoSignalProvider = new bg0(executor, parent.h0, 2);
        // The wrapped version provider is read by the composite signal here and by the version
        // wrapper in the constructor.
        sa2 version = new di0(parent.v, 1);
        this.versionProvider = version instanceof ia2 ? version : new ia2(version);
        this.compositeSignalProvider = new mp0(executor, parent.o, eventFactory, parent.x, this.requestContextProvider,
                this.requestInfoProvider, this.versionProvider, parent.v, parent.E, 1);
        this.appSignalProvider = new sf0(executor, parent.i, 5);
        // Same pattern as the client instance: the field is assigned, then cast to ja2 for the qr0
        // just below.
        ja2 infoInstance = (ja2) (this.infoInstanceProvider = ka2.c(infoModule));
        this.infoSignalSourceProvider = new qr0(infoInstance, 3);
        this.stateHelperSignalProvider = new rf0(this.sharedStateProvider, this.staticHelperProvider, 3);
        this.limitsSignalProvider = new b71(executor, parent.L, this.requestInfoProvider, eventFactory);
        this.extrasSignalProvider = new sr0(executor, parent.R, 3);
        this.eventContextSignalProvider = new x81(executor, parent.o, eventFactory, this.requestContextProvider,
                this.requestInfoProvider, parent.V);
        this.requestSignalProvider = new wf0(executor, this.requestInfoProvider, 2);
        this.contextInfoSignalProvider = new j61(parent.i, parent.h0, parent.o, executor, 0);
        this.parentRequestSignalProvider = new u11(executor, this.requestInfoProvider, parent.g0, 1);
        this.contextTaskSignalProvider = new wh0(parent.i, 2);
        this.requestContextSignalProvider = new j61(parent.i, executor, this.requestInfoProvider, parent.j, 1);
        // One c call with the primary signal is followed by thirty-seven g calls. Two of those
        // pass parent fields, n0 and q0, directly instead of fields of this class. The h call
        // produces the value stored as signalSetProvider.
        o3.k_2 signalsBuilder = new o3.k_2(37, 1);
        signalsBuilder.c(this.primarySignalProvider);
        signalsBuilder.g(this.configSignalProvider);
        signalsBuilder.g(this.configContextSignalProvider);
        signalsBuilder.g(this.holderSignalProvider);
        signalsBuilder.g(this.infoSignalProvider);
        signalsBuilder.g(this.eventInfoSignalProvider);
        signalsBuilder.g(this.staticEventSignalProvider);
        signalsBuilder.g(this.parentSignalProvider);
        signalsBuilder.g(this.contextSignalProvider);
        signalsBuilder.g(this.eventSetSignalProvider);
        signalsBuilder.g(this.helperSignalProvider);
        signalsBuilder.g(this.contextExecutorSignalProvider);
        signalsBuilder.g(this.snapshotSignalProvider);
        signalsBuilder.g(this.clientSignalProvider);
        signalsBuilder.g(this.requestInfoSignalProvider);
        signalsBuilder.g(this.deviceSignalProvider);
        signalsBuilder.g(this.sharedSourceSignalProvider);
        signalsBuilder.g(this.contextConfigSignalProvider);
        signalsBuilder.g(this.parent.n0);
        signalsBuilder.g(this.localSignalProvider);
        signalsBuilder.g(this.parent.q0);
        signalsBuilder.g(this.executorSignalProvider);
        signalsBuilder.g(this.storageSignalProvider);
        signalsBuilder.g(this.simpleSignalProvider);
        signalsBuilder.g(this.settingsSignalProvider);
        signalsBuilder.g(this.parentInfoSignalProvider);
        signalsBuilder.g(this.compositeSignalProvider);
        signalsBuilder.g(this.appSignalProvider);
        signalsBuilder.g(this.infoSignalSourceProvider);
        signalsBuilder.g(this.stateHelperSignalProvider);
        signalsBuilder.g(this.limitsSignalProvider);
        signalsBuilder.g(this.extrasSignalProvider);
        signalsBuilder.g(this.eventContextSignalProvider);
        signalsBuilder.g(this.requestSignalProvider);
        signalsBuilder.g(this.contextInfoSignalProvider);
        signalsBuilder.g(this.parentRequestSignalProvider);
        signalsBuilder.g(this.contextTaskSignalProvider);
        signalsBuilder.g(this.requestContextSignalProvider);
        this.signalSetProvider = signalsBuilder.h();
        // Assigned just before the signal collection reads it. The constructor's banner context,
        // render pipeline, network provider and cache loader also rely on it being set here.
        sa2 parentConfig = new qe0(this.parent.I, 2);
        this.parentConfigProvider = parentConfig instanceof ia2 ? parentConfig : new ia2(parentConfig);
        this.signalCollectionProvider = new l91(parent.i, executor, this.signalSetProvider, this.parentConfigProvider,
                parent.a0);
        // Takes eleven inputs, including the signal dispatcher, the snapshot and its pair, the
        // dispatch context, shared state and the signal collection. The constructor passes the
        // result to the banner loader pipeline.
        vu0 signalContextFactory = fk.e;
        this.signalContextProvider = new rg0(this.signalDispatcherProvider, parent.j, this.contextSnapshotProvider,
                this.contextWrapperProvider, signalContextFactory, this.snapshotPairProvider, this.dispatchContextProvider,
                parent.k0, this.sharedStateProvider, this.signalCollectionProvider, this.requestInfoProvider);
        // The signal reader is stored unwrapped, while the sf0 cache built from it passes through
        // the ia2 check. The cache then feeds both this listener and the signal reader close
        // listener in the constructor.
        ty0 signalReader = new ty0(parent.i, this.signalContextProvider, this.displayHelperProvider,
                this.contextReaderWrapperProvider, parent.k0);
        this.signalReaderProvider = signalReader;
        sa2 signalReaderCache = new sf0(signalReader, parent.k0, 3);
        if (!(signalReaderCache instanceof ia2)) {
            signalReaderCache = new ia2(signalReaderCache);
        }
        this.signalReaderCacheProvider = signalReaderCache;
        sa2 signalReaderListener = new qf0(signalReaderCache, executor, 4);
        this.signalReaderListenerProvider = signalReaderListener instanceof ia2 ? signalReaderListener : new ia2(signalReaderListener);
        // The first list holds five entries: listener signal, client, event, extras and signal
        // reader listeners. The second holds the adapter and ad listeners. Capacities 5 and 2
        // match those counts.
        ArrayList listeners = new ArrayList<>(5);
        ArrayList listenerSets = new ArrayList<>(2);
        listeners.add(this.listenerSignalProvider);
        listeners.add(this.clientListenerProvider);
        listeners.add(this.eventListenerProvider);
        listenerSets.add(this.adapterListenerProvider);
        listenerSets.add(this.adListenerProvider);
        listeners.add(this.extrasListenerProvider);
        listeners.add(this.signalReaderListenerProvider);
        pa2 listenerSet = new pa2(listeners, listenerSets);
        this.listenerSetProvider = listenerSet;
        // The same nf0 class serves the event network listener in the constructor with other
        // arguments. The wrapped hub is what d returns and what the first-party delay renderer and
        // render pipeline take.
        sa2 listenerHub = new nf0(adModule, listenerSet, 2);
        this.listenerHubProvider = listenerHub instanceof ia2 ? listenerHub : new ia2(listenerHub);
        // Assigned last. It reads parentConfigProvider and eventParamsProvider from above, and
        // only the banner loader pipeline in the constructor consumes it.
        this.requestParamsProvider = new kv0(parent.V, parent.i, parent.j, this.requestInfoProvider, executor, eventFactory,
                this.parentConfigProvider, this.eventParamsProvider);
    }

    /**
     * Creates a new k90 on every call from the parent, this component and the two arguments.
     * Nothing is stored, so repeated calls yield distinct objects.
     */
    @Override
    public final cd0 a(hx source, hd0 childModule) {
        return new k90(this.parent, this.self, source, childModule);
    }

    /**
     * Like a, but builds an o90 from the layout module argument rather than the stored
     * layoutModule field.
     */
    @Override
    public final o90 b(hx source, xl0 layoutModule) {
        return new o90(this.parent, this.self, source, layoutModule);
    }

    /**
     * Asks the banner loader pipeline provider for its value and casts it to if0. A value of any
     * other type would throw ClassCastException here.
     */
    @Override
    public final if0 c() {
        return (if0) this.bannerLoaderPipelineProvider.b();
    }

    /**
     * Returns the value of the listener hub built at the end of initProviders, cast to kh0.
     */
    @Override
    public final kh0 d() {
        return (kh0) this.listenerHubProvider.b();
    }
}
