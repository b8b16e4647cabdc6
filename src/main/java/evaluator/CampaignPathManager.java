/*
 * Builds, evaluates and serializes campaign trigger paths as graphs of EventNode objects. The
 * primary condition JSON becomes a flat set of PRIMARY nodes. An optional secondary condition is
 * parsed recursively into SECONDARY nodes chained through each node's next-node set, and those
 * chains are hung behind every primary node. Incoming events set match flags through the mark
 * methods, doesPathExistForCampaign walks the graph to decide whether some root-to-leaf chain is
 * satisfied, and the reset methods clear the flags. buildTriggerCondition turns a graph back into
 * primary_condition and secondary_condition JSON. The node graph is shared mutable state: the
 * append, mark and reset methods change nodes in place, and one node can be reachable through
 * several parents.
 */
package evaluator;

import app.campaign.CampaignPathInfo;
import app.campaign.EnrichedEvent;
import app.campaign.EventNode;
import app.campaign.EventType;
import app.campaign.NodeType;
import app.campaign.TriggerType;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Stack;

import kotlin.collections.SetsKt;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import logging.Logger;

import app.core.SdkInstance;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no path state of its own; every method works on the EventNode sets passed in, so the
 * caller owns the graph and decides when it is built, marked, checked and reset.
 */
public final class CampaignPathManager {

    /**
     * Supplies the logger for every log call in this class and is also handed to the
     * ConditionMatcher.
     */
    public final SdkInstance sdkInstance;
    /**
     * Prefix for every log message, read through the static getTag from inside the anonymous
     * message callbacks.
     */
    public final String tag = "TriggerEvaluator_1.0.0_CampaignPathManager";
    /**
     * Decides whether an event matches a node's event name and attributes; only the two mark
     * methods and resetNonMatchingPrimaryEvent use it.
     */
    public final ConditionMatcher conditionMatcher;

    public CampaignPathManager(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");

        this.sdkInstance = sdkInstance;
        conditionMatcher = new ConditionMatcher(sdkInstance);
    }

    /**
     * Appends pathNodes2 to the last nodes of pathNodes1 in the and relationship.
     */
    public final Set<EventNode> appendTwoPathsWithAndOperator( Set<EventNode> pathNodes1, Set<EventNode> pathNodes2) {

        // A null argument is rejected with an exception here, before any logging or graph change.
        Intrinsics.checkNotNullParameter(pathNodes1, "pathNodes1");
        Intrinsics.checkNotNullParameter(pathNodes2, "pathNodes2");

        // Each log message is built by the invoke method of an anonymous Function0 that prefixes
        // the tag; the same pattern is used at every log call in this class.
        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " appendTwoPathsWithAndOperator() : ";
            }
        }, 3, null);

        // An empty side acts as an identity for AND: the other set is returned as is, and no
        // node's next set is touched.
        if (pathNodes2.isEmpty()) {
            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " appendTwoPathsWithAndOperator() : second path is empty";
                }
            }, 3, null);
            return pathNodes1;
        }

        if (pathNodes1.isEmpty()) {
            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " appendTwoPathsWithAndOperator() : first path is empty";
                }
            }, 3, null);
            return pathNodes2;
        }

        // Nodes are attached at the leaves of the first path, not at its roots, so a chain A→B
        // combined with {C} becomes A→B→C.
        Set<EventNode> nodes1LastNodes = getLastNodesForPath(pathNodes1);

        // Every leaf gets every root of the second path as a next node, so those roots become
        // shared: with leaves {A, B} and second path {C}, A.next and B.next both hold the same C
        // object, and marking C later is seen from both routes.
        for (EventNode eventNode : nodes1LastNodes) {

            for (EventNode n : pathNodes2) {
                eventNode.getNextNodes().add(n);
            }
        }

        // Returns the same set object given as pathNodes1; its nodes have grown in place and no
        // new root set is created.
        return pathNodes1;
    }

    /**
     * Builds Campaign Triggered Path from the given JSONObject.
     *
     * @param campaignTrigger [JSONObject] triggered filter of the campaign.
     * @return Set of [EventNode] representing campaign triggered path.
     * @throws JSONException incase of failure of building path from JSONObject.
     */
    public final Set<EventNode> buildCampaignTriggeredPath( JSONObject campaignTrigger)
            throws JSONException {

        Intrinsics.checkNotNullParameter(campaignTrigger, "campaignTrigger");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildCampaignTriggeredPath() : trigger = " + campaignTrigger;
            }
        }, 3, null);

        // getJSONObject throws JSONException when primary_condition or its included_filters is
        // missing, so a primary condition is required, while the secondary one is checked with has
        // below and may be absent.
        JSONObject alwaysIncludedFilters = campaignTrigger
                .getJSONObject("primary_condition")
                .getJSONObject("included_filters");

        // Primary nodes come back with empty next sets, so at this point each primary node is its
        // own leaf.
        Set<EventNode> path = buildPrimaryTriggeredPath(alwaysIncludedFilters);

        if (!campaignTrigger.has("secondary_condition")) {
            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " buildCampaignTriggeredPath() : no secondary condition available";
                }
            }, 3, null);

            return path;
        }

        /* Secondary Condition exist and the campaign might attach a new Path to campaignTriggeredPath set. */
        JSONObject eventuallyIncludedFilters = campaignTrigger
                .getJSONObject("secondary_condition")
                .getJSONObject("included_filters");

        // Because every primary node is a leaf, the append makes each of them point at the same
        // secondary roots: primary {P1, P2} and secondary roots {S} give P1.next = P2.next = {S},
        // and the returned root set is still {P1, P2}.
        Set<EventNode> finalPath = appendTwoPathsWithAndOperator(path,
                buildSecondaryTriggeredPath(eventuallyIncludedFilters));

        return finalPath;
    }

    /**
     * Builds the Condition object for the `primary_condition` key to be sent to server.
     *
     * @param eventNodes Primary condition nodes.
     * @return [JSONObject] representing the server body.
     * @throws JSONException in case of invalid data for the object creation.
     */
    public final JSONObject buildPrimaryTriggeredCondition( Set<EventNode> eventNodes)
            throws JSONException {
        // Next nodes are ignored here; each node becomes one flat filter, and the secondary chains
        // are written separately by buildSecondaryTriggeredCondition. An empty set gives an "or"
        // object with an empty filters array.
        Intrinsics.checkNotNullParameter(eventNodes, "eventNodes");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildPrimaryTriggeredCondition() : ";
            }
        }, 3, null);

        /* All the primary nodes are added in the or operator. */
        JSONArray filters = new JSONArray();

        // Primary nodes are alternatives, so any one of them can start the campaign, which is why
        // they are collected under a single "or".
        for (EventNode node : eventNodes) {
            JSONObject singleFilter = getFilterObject(node);
            filters.put(singleFilter);
        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildPrimaryTriggeredCondition() : filters = " + filters;
            }
        }, 3, null);

        JSONObject returnObject = new JSONObject()
                .put("filter_operator", "or")
                .put("filters", filters);

        return returnObject;
    }

    /**
     * Build a Set of EventNode for the trigger filters.
     *
     * @param primaryTrigger As [JSONObject] for the primary trigger.
     * @return [Set] of [EventNode] representing trigger path.
     * @throws JSONException in case of invalid data for the object creation.
     */
    public final Set<EventNode> buildPrimaryTriggeredPath( JSONObject primaryTrigger)
            throws JSONException {
        Intrinsics.checkNotNullParameter(primaryTrigger, "primaryTrigger");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildPrimaryTriggeredPath() : trigger = " + primaryTrigger;
            }
        }, 3, null);

        /* Parsing all the filters for the trigger and converting them to single path. */
        JSONArray jsonFilters = primaryTrigger.getJSONArray("filters");
        // A LinkedHashSet keeps the nodes in the order of the filters array, which is also the
        // order they are written back out in buildPrimaryTriggeredCondition.
        Set<EventNode> nodes = new LinkedHashSet();

        int length = jsonFilters.length();
        for (int index = 0; index < length; index++) {
            JSONObject triggerFilter = jsonFilters.getJSONObject(index);
            // action_name is mandatory and getString throws JSONException without it; attributes
            // is optional, and optJSONObject yields null when the key is missing or not an object.
            String eventName = triggerFilter.getString("action_name");
            JSONObject attribute = triggerFilter.optJSONObject("attributes");

            Intrinsics.checkNotNullExpressionValue(triggerFilter, "triggerFilter");
            EventType eventType = TriggerJsonKt.getExecutedFilter( triggerFilter);

            NodeType nodeType = NodeType.PRIMARY;

            // Restores a previously matched state written by getFilterObject; absent means false,
            // so freshly configured filters start unmatched.
            boolean hasNodeMatched = triggerFilter.optBoolean("has_condition_satisfied", false);

            // Each node gets its own empty mutable next set, which appendTwoPathsWithAndOperator
            // later fills with secondary roots.
            LinkedHashSet nextNodes = new LinkedHashSet();

            nodes.add(new EventNode(eventName, attribute, eventType, nodeType, hasNodeMatched, nextNodes));
        }

        return nodes;
    }

    /**
     * Builds the Condition object for the `secondary_condition` key to be sent to server.
     *
     * @param eventNodes Secondary condition nodes.
     * @return [JSONObject] representing the server body.
     * @throws JSONException in case of invalid data for the object creation.
     */
    public final JSONObject buildSecondaryTriggeredCondition(Set<EventNode> eventNodes) throws JSONException {
        Intrinsics.checkNotNullParameter(eventNodes, "eventNodes");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildSecondaryTriggeredCondition() : ";
            }
        }, 3, null);

        // With one root, getSecondaryNodeFilters yields either a plain filter, for a node without
        // next nodes, or an "and" group; a group is used directly as included_filters, and a plain
        // filter is wrapped in "or", so every result of this method carries a filter_operator.
        if (eventNodes.size() == 1) {

            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " buildSecondaryTriggeredCondition() : returning single node filters";
                }
            }, 3, null);

            EventNode firstNode = CollectionsKt.first(eventNodes);
            JSONObject secondaryNodeFilter = getSecondaryNodeFilters( firstNode);

            if (secondaryNodeFilter.has("filter_operator")) {
                return secondaryNodeFilter;
            } else {
                /* Wrap the single filter in an or operator. */
                JSONObject returnObject = new JSONObject()
                        .put("filter_operator", "or")
                        .put("filters", new JSONArray(SetsKt.setOf(secondaryNodeFilter)));
                return returnObject;
            }
        }

        // Several roots are alternative chains: each root's chain is serialized on its own and the
        // chains are joined under "or".
        JSONArray filters = new JSONArray();

        for (EventNode node : eventNodes) {
            JSONObject singleFilter = getSecondaryNodeFilters( node);
            filters.put(singleFilter);
        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildSecondaryTriggeredCondition() : filters = " + filters;
            }
        }, 3, null);

        JSONObject returnObject = new JSONObject()
                .put("filter_operator", "or")
                .put("filters", filters);
        return returnObject;
    }

    /**
     * Build a Set of EventNode for the trigger filters.
     *
     * @param secondaryTrigger As [JSONObject] for the secondary trigger.
     * @return [Set] of [EventNode] instance representing trigger filters.
     */
    public final Set<EventNode> buildSecondaryTriggeredPath( JSONObject secondaryTrigger)
            throws JSONException {
        Intrinsics.checkNotNullParameter(secondaryTrigger, "secondaryTrigger");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildSecondaryTriggeredPath() : trigger = " + secondaryTrigger;
            }
        }, 3, null);

        /* Parsing all the filters for the trigger and converting them to single path. */
        if (!secondaryTrigger.has("filter_operator")) {

            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " buildSecondaryTriggeredPath() : trigger is of type event";
                }
            }, 3, null);

            /* The filter is of type event. */
            String eventName = secondaryTrigger.getString("action_name");
            JSONObject attributes = secondaryTrigger.optJSONObject("attributes");
            EventType eventType = TriggerJsonKt.getExecutedFilter(secondaryTrigger);
            NodeType nodeType = NodeType.SECONDARY;
            boolean hasNodeMatched = secondaryTrigger.optBoolean("has_condition_satisfied", false);
            LinkedHashSet nextNodes = new LinkedHashSet();

            EventNode node = new EventNode(eventName, attributes, eventType, nodeType, hasNodeMatched, nextNodes);

            // Returns a one-element set; the node's own next set stays mutable so later AND steps
            // can attach to it.
            return SetsKt.setOf(node);
        }

        /* The secondary filter is of filter type. */
        String filterOperator = secondaryTrigger.getString("filter_operator");
        JSONArray filters = secondaryTrigger.getJSONArray("filters");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildSecondaryTriggeredPath() : filters = " +
                        filters + ", filterOperator = " + filterOperator;
            }
        }, 3, null);

        // Held in a Ref so the log callback at the end can read the value after the loop has
        // reassigned it.
        Ref.ObjectRef<Set<EventNode>> pathNodes = new Ref.ObjectRef<>();
        pathNodes.element = new LinkedHashSet<>();

        int length = filters.length();
        // Each child filter is built recursively and folded in order. Examples: "and" over [A, B,
        // C] gives {A} with A→B→C; "or" over [A, B] gives {A, B}; "and" over [or[A, B], C] gives
        // {A, B} with A.next = B.next = {C}.
        for (int i2 = 0; i2 < length; i2++) {
            JSONObject jsonObject = filters.getJSONObject(i2);
            Intrinsics.checkNotNullExpressionValue(jsonObject, "filters.getJSONObject(index)");

            Set<EventNode> nodes = buildSecondaryTriggeredPath(jsonObject);

            // Only the exact string "or" takes this branch; any other operator value, "and"
            // included, is combined as AND.
            if (Intrinsics.areEqual(filterOperator, "or")) {
                /* Filters are appended to same path. */
                pathNodes.element.addAll(nodes);
            } else if (pathNodes.element.size() == 0) {
                /* The first filter in the list and thus it is added to previous set as one path. */
                pathNodes.element.addAll(nodes);
            } else {
                /* The previous filter and the current filter needs to be appended together. */
                pathNodes.element = CollectionsKt.toMutableSet( appendTwoPathsWithAndOperator(pathNodes.element, nodes));
            }
        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildSecondaryTriggeredPath() : path built " + pathNodes.element;
            }
        }, 3, null);

        return pathNodes.element;
    }

    /**
     * Builds trigger condition for the triggered campaign.
     *
     * @param campaignPathInfo [CampaignPathInfo] CampaignPathInfo for the triggered campaign.
     * @return [JSONObject] representing the trigger conditions for the campaign.
     * @throws JSONException in case of failure in JSON object creation.
     */
    public final JSONObject buildTriggerCondition( CampaignPathInfo campaignPathInfo)
            throws JSONException {
        Intrinsics.checkNotNullParameter(campaignPathInfo, "campaignPathInfo");

        // For a path built by buildCampaignTriggeredPath these roots are the primary nodes, with
        // the secondary chains hanging off them.
        Set<EventNode> paths = campaignPathInfo.getCampaignPath();

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildTriggerCondition() : paths = " + paths;
            }
        }, 3, null);

        // An empty path yields an empty JSON object with no primary_condition key.
        if (paths.isEmpty()) {
            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " buildTriggerCondition() : campaign path is empty returning empty object";
                }
            }, 3, null);
            return new JSONObject();
        }

        // Despite its name, this object is the whole body: primary_condition now, and
        // trigger_wait_time plus secondary_condition beside it when a secondary chain exists.
        JSONObject primaryCondition = new JSONObject()
                .put("primary_condition", new JSONObject()
                        .put("included_filters", buildPrimaryTriggeredCondition(paths)));

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildTriggerCondition() : primaryCondition = " + primaryCondition;
            }
        }, 3, null);

        // Only the first root's next nodes are checked and serialized. For paths built by
        // buildCampaignTriggeredPath every primary node received the same secondary roots, so the
        // first one stands for all; first() cannot fail here because the empty case returned
        // above.
        if (!CollectionsKt.first(paths).getNextNodes().isEmpty()) {
            /* The campaigns have secondary condition hence adding condition for them. */
            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " buildTriggerCondition() : adding secondary condition";
                }
            }, 3, null);

            // The allowed duration is converted by buildWaitTimeObject, so 3600000 becomes a
            // wait_period of 3600 seconds.
            long waitPeriod = campaignPathInfo.getAllowedDurationForSecondaryCondition();

            JSONObject waitPeriodObject = buildWaitTimeObject(waitPeriod);

            primaryCondition.put("trigger_wait_time", waitPeriodObject);

            // The secondary roots are passed, not the primary nodes, so secondary_condition holds
            // only the chain that follows the primary event.
            JSONObject secondaryCondition = new JSONObject()
                    .put("included_filters",
                            buildSecondaryTriggeredCondition(CollectionsKt.first(paths).getNextNodes()));

            primaryCondition.put("secondary_condition", secondaryCondition);

        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " buildTriggerCondition() : built condition " + primaryCondition;
            }
        }, 3, null);

        return primaryCondition;
    }

    /**
     * Checks if there is any hasNot event present in the given Campaign Paths of event type
     * [EventType.HAS_NOT_EXECUTED].
     *
     * @param campaignPathNodes The campaign path as Set of [EventNode].
     * @return `true` incase of hasNot event present, `false` otherwise.
     */
    public final boolean doesContainHasNotEvent( Set<EventNode> campaignPathNodes) {
        Intrinsics.checkNotNullParameter(campaignPathNodes, "campaignPathNodes");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " doesContainHasNotEvent() : ";
            }
        }, 3, null);

        // With no roots there is nothing to search, so the result is false.
        if (campaignPathNodes.isEmpty()) {
            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " doesContainHasNotEvent() : no nodes available, returning false";
                }
            }, 3, null);
            return false;
        }

        // Iterative depth-first walk over every reachable node, primary and secondary alike. No
        // visited set is kept, so a node shared by several parents is popped once for each parent.
        Stack<EventNode> stack = new Stack();
        stack.addAll(campaignPathNodes);

        while (!stack.isEmpty()) {
            EventNode nextNode = stack.pop();

            // The first HAS_NOT_EXECUTED node found ends the search; match flags play no part in
            // this result.
            if (nextNode.getEventType() == EventType.HAS_NOT_EXECUTED) {
                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                    @Override
                    public Object invoke() {
                        return CampaignPathManager.getTag(CampaignPathManager.this) + " doesContainHasNotEvent() : event type hasNot, returning true";
                    }
                }, 3, null);
                return true;
            }

            Set nextNodes = nextNode.getNextNodes();
            stack.addAll(nextNodes);
        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " doesContainHasNotEvent() : no hasNot event found";
            }
        }, 3, null);
        return false;
    }

    /**
     * Checks whether there exist any path for the triggered campaign.
     *
     * @param triggerPoint [TriggerType] at which the method is called.
     * @param campaignPaths [Set] of [EventNode] representing the path drawn for the campaign.
     * @return `true` if there exist a path, `false` otherwise.
     */
    public final boolean doesPathExistForCampaign( TriggerType triggerPoint,  Set<EventNode> campaignPaths) {
        Intrinsics.checkNotNullParameter(triggerPoint, "triggerPoint");
        Intrinsics.checkNotNullParameter(campaignPaths, "campaignPaths");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : triggerPoint = " + triggerPoint;
            }
        }, 3, null);

        // Depth-first search for one satisfied root-to-leaf chain. For example, P matched → S1
        // HAS_EXECUTED matched → S2 HAS_NOT_EXECUTED unmatched returns true only when triggerPoint
        // is SCHEDULED_JOB; for other trigger points that branch is dropped and the result is
        // false unless another branch succeeds. An empty set returns false.
        Stack<EventNode> stack = new Stack();
        stack.addAll(campaignPaths);

        while (!stack.isEmpty()) {
            final EventNode node = stack.pop();

            switch (node.getNodeType()) {
                case PRIMARY:
                    Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                        @Override
                        public Object invoke() {
                            return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : processing primary node";
                        }
                    }, 3, null);

                    // An unmatched primary node ends its branch and its next nodes are never
                    // pushed; other primary nodes already on the stack are still tried.
                    if (!node.getHasNodeMatched()) {
                        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                            @Override
                            public Object invoke() {
                                return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : node not matched, continue with next primary node";
                            }
                        }, 3, null);
                    } else {
                        /* check for next nodes. */
                        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                            @Override
                            public Object invoke() {
                                return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : node matched, checking for next nodes";
                            }
                        }, 3, null);

                        // A matched primary node without next nodes means the campaign has no
                        // secondary condition, so the primary match alone completes a path.
                        if (node.getNextNodes().isEmpty()) {
                            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                @Override
                                public Object invoke() {
                                    return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : path found with primary events only";
                                }
                            }, 3, null);
                            return true;
                        } else {
                            stack.addAll(node.getNextNodes());
                        }
                    }
                    break;
                case SECONDARY:
                    Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                        @Override
                        public Object invoke() {
                            return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : processing secondary node";
                        }
                    }, 3, null);
                    final EventType eventType = node.getEventType();

                    switch (eventType) {
                        case HAS_NOT_EXECUTED:
                            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                @Override
                                public Object invoke() {
                                    return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : eventType hasNotExecuted";
                                }
                            }, 3, null);
                            // For HAS_NOT_EXECUTED a set flag means the forbidden event did occur,
                            // so the branch fails and is not expanded. An unmatched one counts as
                            // satisfied only when triggerPoint is SCHEDULED_JOB; for any other
                            // trigger point the branch is dropped without expansion.
                            if (node.getHasNodeMatched()) {
                                /* check for other path if any */
                                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                    @Override
                                    public Object invoke() {
                                        return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : node matched, checking for other path if any";
                                    }
                                }, 3, null);
                            } else if (triggerPoint == TriggerType.SCHEDULED_JOB) {
                                /* Scheduled job execution hence assume the non-executed event as matched. */
                                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                    @Override
                                    public Object invoke() {
                                        return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : proceeding with next nodes as trigger point is scheduled job";
                                    }
                                }, 3, null);

                                // A satisfied not-executed leaf completes the path; otherwise the
                                // walk continues with its next nodes.
                                if (node.getNextNodes().isEmpty()) {
                                    Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                        @Override
                                        public Object invoke() {
                                            return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : path found for secondary events";
                                        }
                                    }, 3, null);
                                    return true;
                                } else {
                                    stack.addAll(node.getNextNodes());
                                }
                            }
                            break;
                        case HAS_EXECUTED:
                            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                @Override
                                public Object invoke() {
                                    return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : eventType hasExecuted";
                                }
                            }, 3, null);

                            // An unmatched HAS_EXECUTED node means the required event has not
                            // arrived yet; only this branch is dropped, and nodes still on the
                            // stack remain candidates.
                            if (!node.getHasNodeMatched()) {
                                /* no event available yet so check for other path if any. */
                                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                    @Override
                                    public Object invoke() {
                                        return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : node not matched checking for other path";
                                    }
                                }, 3, null);
                            } else {
                                /* Current node matched, now again check for next nodes. */
                                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                    @Override
                                    public Object invoke() {
                                        return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : node matched, checking for next nodes";
                                    }
                                }, 3, null);

                                // A matched HAS_EXECUTED leaf completes the path; an inner node
                                // pushes its next nodes so the rest of the chain is checked.
                                if (node.getNextNodes().isEmpty()) {
                                    Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                                        @Override
                                        public Object invoke() {
                                            return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : path found for secondary events";
                                        }
                                    }, 3, null);
                                    return true;
                                } else {
                                    stack.addAll(node.getNextNodes());
                                }
                            }

                            // A secondary node of any other event type is neither accepted nor
                            // expanded, since the inner switch has no other case.
                            break;
                    }
            }
        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " doesPathExistForCampaign() : no path exist";
            }
        }, 3, null);

        return false;
    }

    /**
     * Generates trigger filter object for the given event node.
     *
     * @param node The [EventNode] from which the filter object needs to created.
     * @return [JSONObject] representing the filter object.
     * @throws JSONException in case of failure of building [JSONObject].
     */
    public final JSONObject getFilterObject( EventNode node) throws JSONException {

        Intrinsics.checkNotNullParameter(node, "node");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " getFilterObject() : ";
            }
        }, 3, null);

        // org.json drops the key when put is given a null value, so attributes is omitted for
        // nodes built without them. executed is true only for HAS_EXECUTED and false for every
        // other type, and has_condition_satisfied carries the match flag that the path builders
        // read back.
        JSONObject object = new JSONObject()
                .put("action_name", node.getEventName())
                .put("attributes", node.getEventAttribute())
                .put("executed", node.getEventType() == EventType.HAS_EXECUTED ? true : false)
                .put("has_condition_satisfied", node.getHasNodeMatched());

        return object;
    }

    /**
     * Returns the last nodes for the paths i.e. nodes without any next nodes, by traversing the path.
     *
     * @param pathNodes Set of [EventNode] representing the nodes in the path.
     * @return Set of [EventNode] having no next nodes.
     */
    public final Set<EventNode> getLastNodesForPath( Set<EventNode> pathNodes) {
        Intrinsics.checkNotNullParameter(pathNodes, "pathNodes");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " getLastNodesForPath() : pathNode size = " + pathNodes.size();
            }
        }, 3, null);

        // An unparameterized Stack is used, so popped entries are cast back to EventNode.
        Stack nodesStack = new Stack();
        nodesStack.addAll(pathNodes);

        Set<EventNode> lastNodesSet = new LinkedHashSet();

        while (!nodesStack.isEmpty()) {

            EventNode currentProcessingNode = (EventNode) nodesStack.pop();

            // Leaves are collected and inner nodes are replaced by their children. For {A} with
            // A→{B, C} and B→{D}: pop A and push B and C; pop C, a leaf; pop B and push D; pop D,
            // a leaf; the result is {C, D}. An empty input gives an empty set.
            if (currentProcessingNode.getNextNodes().isEmpty()) {
                lastNodesSet.add(currentProcessingNode);
            } else {
                nodesStack.addAll(currentProcessingNode.getNextNodes());
            }
        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " getLastNodesForPath() : last size = " + lastNodesSet.size();
            }
        }, 3, null);

        return lastNodesSet;
    }

    /**
     * Returns secondary filter JSON for the node.
     *
     * @param eventNode [EventNode] instance for which filter needs to be build.
     * @return [JSONObject] representing the filters.
     * @throws JSONException in case of failure in JSON object building.
     */
    public final JSONObject getSecondaryNodeFilters( EventNode eventNode) throws JSONException {
        Intrinsics.checkNotNullParameter(eventNode, "eventNode");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " getSecondaryNodeFilters() : ";
            }
        }, 3, null);

        // Base case: a node without next nodes is written as a plain filter without
        // filter_operator, which callers use to tell it apart from a group.
        if (eventNode.getNextNodes().isEmpty()) {
            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " getSecondaryNodeFilters() : next node is empty, returning filter object";
                }
            }, 3, null);
            JSONObject filterObject = getFilterObject( eventNode);
            return filterObject;
        }

        // The children are serialized first, so the current node's filter is combined with already
        // finished child JSON; recursion depth follows chain length.
        Set nextNodeFilterSet = new LinkedHashSet();

        for (EventNode nextNode : eventNode.getNextNodes()) {

            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " getSecondaryNodeFilters() : building next nodes filters";
                }
            }, 3, null);

            JSONObject nextNodeFilter = getSecondaryNodeFilters( nextNode);
            nextNodeFilterSet.add(nextNodeFilter);
        }

        JSONObject currentNodeFilter = getFilterObject( eventNode);

        // Single child. For the chain A→B→C: C gives fC; B has a plain child, so it gives and[fB,
        // fC]; A has a group child, so fA is appended to it, giving and[fB, fC, fA]. The order
        // inside the "and" is therefore not the path order.
        if (nextNodeFilterSet.size() == 1) {

            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " getSecondaryNodeFilters() : single next node";
                }
            }, 3, null);

            JSONObject lastJson = (JSONObject) CollectionsKt.first(nextNodeFilterSet);

            // Every result of this method that carries filter_operator is an "and" group, since
            // both builders below put "and" at the top, so appending the current filter adds one
            // more conjunct. The child's JSON is changed in place and returned.
            if (lastJson.has("filter_operator")) {
                /* The last json is of filter type, the current node filter is appended to it. */

                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                    @Override
                    public Object invoke() {
                        return CampaignPathManager.getTag(CampaignPathManager.this) + " getSecondaryNodeFilters() : directly appending to last filter operator";
                    }
                }, 3, null);

                JSONArray filtersJsonArray = lastJson.getJSONArray("filters");
                filtersJsonArray.put(currentNodeFilter);

                return lastJson;
            } else {

                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                    @Override
                    public Object invoke() {
                        return CampaignPathManager.getTag(CampaignPathManager.this) + " getSecondaryNodeFilters() : no filter operator available, building and operator";
                    }
                }, 3, null);

                /* The last json object contain single filter need to create a nested filter with and operation. */
                JSONObject nestedFilter = new JSONObject()
                        .put("filter_operator", "and")
                        .put("filter_type", "nested_filters")
                        .put("filters", new JSONArray(SetsKt.setOf(new JSONObject[]{currentNodeFilter, lastJson})));
                return nestedFilter;
            }
        } else {

            // Several children are alternatives: they go into an "or" group nested in an "and"
            // with the current node, e.g. A→{B, C} with leaves B and C gives and[fA, or[fB, fC]].
            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " getSecondaryNodeFilters() : multi next node, adding or operator";
                }
            }, 3, null);

            JSONObject nextNodeFilter = new JSONObject()
                    .put("filter_operator", "or")
                    .put("filter_type", "nested_filters")
                    .put("filters", new JSONArray(nextNodeFilterSet));
            JSONObject nestedFilter = new JSONObject()
                    .put("filter_operator", "and")
                    .put("filter_type", "nested_filters")
                    .put("filters", new JSONArray(SetsKt.setOf(new JSONObject[]{currentNodeFilter, nextNodeFilter})));

            return nestedFilter;
        }
    }

    /* The wait period in milliseconds is sent in seconds. */
    public final JSONObject buildWaitTimeObject(long waitPeriod) throws JSONException {
        // Integer division truncates, so 1500 ms becomes 1 and anything under 1000 ms becomes 0.
        JSONObject waitPeriodObject = new JSONObject()
                .put("wait_period", waitPeriod / 1000)
                .put("unit", "seconds");
        return waitPeriodObject;
    }

    /**
     * Traverse through the campaign path nodes to mark the primary event as triggered.
     *
     * @param campaignPathNodes Node available for the campaign.
     * @param event [EnrichedEvent] currently under processing.
     * @return `true`, in case matching path available, `false` otherwise.
     */
    public final boolean markMatchingPrimaryNodesForEvent( Set<EventNode> campaignPathNodes,  EnrichedEvent event) {
        Intrinsics.checkNotNullParameter(campaignPathNodes, "campaignPathNodes");
        Intrinsics.checkNotNullParameter(event, "event");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingPrimaryNodesForEvent() : event = " + event;
            }
        }, 3, null);

        // A BooleanRef starts false and turns true once any node is marked; the Ref lets the log
        // callback read the final value.
        Ref.BooleanRef isNodeMarked = new Ref.BooleanRef();

        // Only the roots are visited and none of their next nodes. Every PRIMARY root matching the
        // event is marked, so one event can mark several, and nodes already marked stay marked
        // because this method never clears a flag.
        for (EventNode node : campaignPathNodes) {

            if (node.getNodeType() == NodeType.PRIMARY &&
                    conditionMatcher.isEventMatching(event, node.getEventName(), node.getEventAttribute())) {

                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                    @Override
                    public Object invoke() {
                        return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingPrimaryNodesForEvent() : node matched";
                    }
                }, 3, null);

                node.setHasNodeMatched(true);
                isNodeMarked.element = true;
            }
        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingPrimaryNodesForEvent() : isNodeMarked = " + isNodeMarked.element;
            }
        }, 3, null);

        return isNodeMarked.element;
    }

    /**
     * Traverse through the campaign path nodes to mark the secondary event as triggered.
     *
     * @param campaignPathNodes Nodes available for the campaign.
     * @param event [EnrichedEvent] currently under processing.
     * @return `true`, in case matching path available, `false` otherwise.
     */
    public final boolean markMatchingSecondaryNodesForEvent( Set<EventNode> campaignPathNodes, final EnrichedEvent event) {
        Intrinsics.checkNotNullParameter(campaignPathNodes, "campaignPathNodes");
        Intrinsics.checkNotNullParameter(event, "event");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingSecondaryNodesForEvent() : event = " + event;
            }
        }, 3, null);

        // Without roots no node can be marked, so false is returned at once.
        if (campaignPathNodes.isEmpty()) {

            Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                @Override
                public Object invoke() {
                    return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingSecondaryNodesForEvent() : returning node is empty";
                }
            }, 3, null);

            return false;
        }

        // Depth-first walk that only passes into secondary nodes behind primary nodes that have
        // already matched.
        Stack<EventNode> stack = new Stack();
        stack.addAll(campaignPathNodes);

        Ref.BooleanRef isNodeMarked = new Ref.BooleanRef();

        while (!stack.isEmpty()) {
            final EventNode node = (EventNode) stack.pop();

            switch (node.getNodeType()) {
                case PRIMARY:

                    // An unmatched primary node blocks its whole branch, so a secondary event can
                    // only be recorded after a primary event has matched.
                    if (!node.getHasNodeMatched()) {
                        /* Primary node still not marked and secondary event can't be marked. */
                        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                            @Override
                            public Object invoke() {
                                return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingSecondaryNodesForEvent() : primary node not marked, checking for other primary node if any";
                            }
                        }, 3, null);
                        continue;
                    }
                    // A matched primary node opens its secondary chain for this event.
                    stack.addAll(node.getNextNodes());

                    Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                        @Override
                        public Object invoke() {
                            return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingSecondaryNodesForEvent() : calling for next nodes";
                        }
                    }, 3, null);
                    break;
                case SECONDARY:

                    // Nodes already matched are not re-evaluated. The flag is set whatever the
                    // event type, so on a HAS_NOT_EXECUTED node it records that the forbidden
                    // event occurred, which doesPathExistForCampaign treats as a failed branch.
                    if (!node.getHasNodeMatched() && conditionMatcher.isEventMatching(event, node.getEventName(),
                            node.getEventAttribute())) {

                        node.setHasNodeMatched(true);
                        isNodeMarked.element = true;

                        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                            @Override
                            public Object invoke() {
                                return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingSecondaryNodesForEvent() : nodes matched";
                            }
                        }, 3, null);
                    }

                    Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                        @Override
                        public Object invoke() {
                            return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingSecondaryNodesForEvent() : calling for next nodes";
                        }
                    }, 3, null);
                    // Next nodes are pushed whether or not this node matched, so one event can
                    // mark nodes at several depths, including a node whose parent secondary node
                    // is still unmatched; whether the chain is satisfied in order is left to
                    // doesPathExistForCampaign.
                    stack.addAll(node.getNextNodes());
                    break;
            }
        }

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " markMatchingSecondaryNodesForEvent() : isNodeMarked = " + isNodeMarked.element;
            }
        }, 3, null);

        return isNodeMarked.element;
    }

    /**
     * Iterates the given campaign nodes and all their next nodes and resets their has executed flag.
     *
     * @param eventNodes Campaign path nodes.
     */
    public final void resetCampaignNodes( Set<EventNode> eventNodes) {
        Intrinsics.checkNotNullParameter(eventNodes, "eventNodes");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " resetCampaignNodes() : ";
            }
        }, 3, null);

        // Clears the flag on every reachable node, primary and secondary; a node shared by several
        // parents is simply cleared once for each parent.
        Stack<EventNode> stack = new Stack();
        stack.addAll(eventNodes);

        while (!stack.isEmpty()) {
            EventNode node = stack.pop();
            node.setHasNodeMatched(false);
            stack.addAll(node.getNextNodes());
        }
    }

    /**
     * Marks the non matching primary events as not executed.
     *
     * @param campaignPathNodes of the campaign for which nodes needs to be reset.
     * @param event [EnrichedEvent] currently under processing.
     */
    public final void resetNonMatchingPrimaryEvent( Set<EventNode> campaignPathNodes, EnrichedEvent event) {
        Intrinsics.checkNotNullParameter(campaignPathNodes, "campaignPathNodes");
        Intrinsics.checkNotNullParameter(event, "event");

        Logger.log(sdkInstance.logger, 0, null,  new Function0() {
            @Override
            public Object invoke() {
                return CampaignPathManager.getTag(CampaignPathManager.this) + " resetNonMatchingPrimaryEvent() : event = " + event;
            }
        }, 3, null);

        // Only the roots are checked. A PRIMARY root that does not match the event is cleared,
        // while a matching one keeps its current flag and is not set here. For example, with roots
        // for events X and Y both marked, a Y event clears X and leaves Y as it was.
        for (EventNode node : campaignPathNodes) {

            if (node.getNodeType() == NodeType.PRIMARY && !conditionMatcher.isEventMatching(event, node.getEventName(),
                    node.getEventAttribute())) {
                Logger.log(sdkInstance.logger, 0, null,  new Function0() {
                    @Override
                    public Object invoke() {
                        return CampaignPathManager.getTag(CampaignPathManager.this) + " resetNonMatchingPrimaryEvent() : node matched";
                    }
                }, 3, null);

                node.setHasNodeMatched(false);
            }
        }
    }

    /**
     * Static accessor used by the anonymous log callbacks to read the tag of the enclosing
     * manager.
     */
    public static final String getTag(CampaignPathManager pathManager) {
        return pathManager.tag;
    }
}
