function ipts = FastHessian_getIpoints(Options, img)
% FastHessian_getIpoints  Interest points of the fast-Hessian detector.
%   ipts = FastHessian_getIpoints(Options, img) finds the interest points of the integral
%   image img. Options holds thresh, octaves, intervals and init_sample. In each octave, each
%   run of three layers (bottom, middle, top) is searched for maxima of the responses.

FastHessianData.img = img;
FastHessianData.thresh = Options.thresh;
FastHessianData.octaves = Options.octaves;
FastHessianData.intervals = Options.intervals;
FastHessianData.init_sample = Options.init_sample;
rmap = FastHessian_buildResponseMap(FastHessianData);
filters = [rmap.filter];

ipts = [];
np = 0;
for o = 1:Options.octaves
    layers = arrayfun(@(i) find(filters == 3 * (2 ^ o * i + 1)), 1:Options.intervals);
    for i = 1:Options.intervals - 2
        b = rmap(layers(i));
        m = rmap(layers(i + 1));
        t = rmap(layers(i + 2));
        [c, r] = meshgrid(1:t.width, 1:t.height);
        % Only where the middle layer reaches the threshold can there be an extremum
        strong = FastHessian_getResponse(r, c, m, t) >= Options.thresh;
        r = r(strong);
        c = c(strong);
        for k = find(FastHessian_isExtremum(r, c, t, m, b, FastHessianData))'
            [ipts, np] = FastHessian_interpolateExtremum(r(k), c(k), t, m, b, ipts, np);
        end
    end
end
end
